// Stand-in for the platform SDK's native general manager: login, organisation and device tree as XML, FTP server,
// general JSON requests and the user's organisation, answered from what Platform keeps.
package com.android.business.dpsdk;

import android.text.TextUtils;

import com.android.business.dpsdk.entity.FtpQueryResponse;
import com.android.business.dpsdk.entity.GenJsonResp;
import com.android.business.dpsdk.entity.LoadDevicesResp;
import com.android.business.dpsdk.entity.LoginParam;
import com.android.business.dpsdk.entity.LoginResp;
import com.android.business.dpsdk.entity.UserOrgResp;
import com.android.business.util.DSSErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GeneralManager {
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	public static LoginResp login(LoginParam param) {
		LoginResp resp = new LoginResp();
		Platform.User user = Platform.users.get(param.userName);
		if (TextUtils.isEmpty(param.ip) || param.port <= 0) {
			resp.result = Platform.code(DSSErrorCode.DSS_MOBILE_SDK_ERR_PARAM_VALID);
		} else if (user == null) {
			resp.result = Platform.code(DSSErrorCode.SERVER_RET_CMS_ERR_NO_USER_NAME);
		} else if (!user.password.equals(param.passWord)) {
			resp.result = Platform.code(DSSErrorCode.SERVER_RET_CMS_ERR_PASSWORD_INVALID);
		} else {
			Platform.session = param.userName;
			resp.userId = user.id;
			resp.userName = param.userName;
			// the stand-in serves no web pages
			resp.webPort = 0;
		}
		return resp;
	}

	public static int logout() {
		int result = Platform.checkSession();
		Platform.session = null;
		return result;
	}

	public static int connectSCS(String scsIp, int scsPort, String callNumber) {
		return Platform.checkSession();
	}

	/** The call number of the user logged in (its id), null without a session. */
	public static String getCallNumber() {
		Platform.User user = Platform.sessionUser();
		return user == null ? null : String.valueOf(user.id);
	}

	/**
	 * The group and, unless depth is 1, all groups below it, each with its devices; null without a session or for an
	 * unknown group.
	 */
	public static String getOrgXMLSnapShot(String groupCode, int type, int depth) {
		if (Platform.session == null || !Platform.groups.containsKey(groupCode)) {
			return null;
		}
		StringBuilder xml = new StringBuilder(HEAD).append("<Organization>");
		for (Map.Entry<String, Platform.Group> entry : Platform.groups.entrySet()) {
			if (entry.getKey().equals(groupCode) || depth != 1 && isBelow(entry.getKey(), groupCode)) {
				Platform.Group group = entry.getValue();
				xml.append("<Department coding=\"").append(TextUtils.htmlEncode(entry.getKey()))
						.append("\" name=\"").append(TextUtils.htmlEncode(group.name))
						.append("\" parent=\"").append(TextUtils.htmlEncode(group.parent)).append("\">");
				for (String deviceId : group.deviceIds) {
					xml.append("<Device id=\"").append(TextUtils.htmlEncode(deviceId)).append("\"/>");
				}
				xml.append("</Department>");
			}
		}
		return xml.append("</Organization>").toString();
	}

	private static boolean isBelow(String code, String ancestor) {
		Platform.Group group = Platform.groups.get(code);
		return group != null && !TextUtils.isEmpty(group.parent)
				&& (group.parent.equals(ancestor) || isBelow(group.parent, ancestor));
	}

	/** The devices named in the comma-separated list, with their channels; unknown ids are left out. */
	public static LoadDevicesResp getDevicesInfoXML(String deviceIds) {
		LoadDevicesResp resp = new LoadDevicesResp();
		resp.result = Platform.checkSession();
		StringBuilder xml = new StringBuilder(HEAD).append("<Devices>");
		for (String id : deviceIds.split(",")) {
			Platform.Device device = Platform.devices.get(id);
			if (device == null) {
				continue;
			}
			xml.append("<Device id=\"").append(TextUtils.htmlEncode(id)).append("\" name=\"")
					.append(TextUtils.htmlEncode(device.name)).append("\">");
			for (int i = 0; i < device.channelCount; i++) {
				xml.append("<channel id=\"").append(TextUtils.htmlEncode(id)).append("$1$0$").append(i)
						.append("\" name=\"").append(TextUtils.htmlEncode(device.name)).append('-').append(i + 1)
						.append("\" Status=\"1\"/>");
			}
			xml.append("</Device>");
		}
		resp.xml = xml.append("</Devices>").toString();
		return resp;
	}

	public static FtpQueryResponse getFtpServerInfo() {
		FtpQueryResponse resp = new FtpQueryResponse();
		resp.result = Platform.checkSession();
		resp.ftpServerInfo = Platform.ftpServer;
		return resp;
	}

	/**
	 * Answers {"method":..,"params":..}. Known method: "getUserInfo" (the user logged in); others give an error
	 * object.
	 */
	public static GenJsonResp generalJsonReq(String json, int timeout, int port) {
		GenJsonResp resp = new GenJsonResp();
		resp.result = Platform.checkSession();
		if (resp.result != 0) {
			return resp;
		}
		try {
			String method = new JSONObject(json).optString("method");
			JSONObject reply = new JSONObject();
			if ("getUserInfo".equals(method)) {
				Platform.User user = Platform.sessionUser();
				reply.put("result", true).put("params", new JSONObject().put("userId", user.id)
						.put("userName", Platform.session).put("orgCode", user.orgCode));
			} else {
				reply.put("result", false).put("error", new JSONObject()
						.put("code", Platform.code(DSSErrorCode.DSS_MOBILE_SDK_ERR_PARAM_VALID))
						.put("message", "unknown method " + method));
			}
			resp.respJson = reply.toString();
		} catch (JSONException e) {
			resp.result = Platform.code(DSSErrorCode.DSS_MOBILE_SDK_ERR_PARAM_VALID);
		}
		return resp;
	}

	public static UserOrgResp getUserOrg() {
		UserOrgResp resp = new UserOrgResp();
		resp.result = Platform.checkSession();
		Platform.User user = Platform.sessionUser();
		if (user != null) {
			Platform.Group org = Platform.groups.get(user.orgCode);
			resp.xml = HEAD + "<UserOrg userName=\"" + TextUtils.htmlEncode(Platform.session) + "\"><Org coding=\""
					+ TextUtils.htmlEncode(user.orgCode) + "\" name=\""
					+ TextUtils.htmlEncode(org == null ? "" : org.name) + "\"/></UserOrg>";
		}
		return resp;
	}
}
