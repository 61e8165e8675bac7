// Stands in for the JiGuang JVerification Cordova plugin (cn.jiguang.cordova.verification, the copy
// with checkCode). There is no JVerification service here: every action the page calls fails with
// "not available", and checkCode stays 0 because no sign-in page reports the privacy consent (6).
package cn.jiguang.cordova.verification;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class JVerificationPlugin extends CordovaPlugin {

	/** The last code the sign-in page reported; 6 means the user agreed to the privacy terms. */
	public static int checkCode;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		callbackContext.error("一键登录不可用");
		return true;
	}
}
