// Stands in for JiGuang JVerification's JVerificationInterface. There is no JVerification service here:
// the one-tap sign-in page never opens, so there is no page to style or dismiss.
package cn.jiguang.verifysdk.api;

public class JVerificationInterface {

	public static void setCustomUIWithConfig(JVerifyUIConfig config) {
	}

	public static void dismissLoginAuthActivity() {
	}
}
