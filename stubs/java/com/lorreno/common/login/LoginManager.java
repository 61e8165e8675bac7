// Stand-in for the cloud SDK's login (com.lorreno.common): keeps the cloud address and app credentials it is given;
// it signs in nowhere.
package com.lorreno.common.login;

public class LoginManager {
	private String host;
	private int port;
	private String appId;
	private String appSecret;
	private boolean https;

	private static class Instance {
		static LoginManager instance = new LoginManager();
	}

	public static LoginManager getInstance() {
		return Instance.instance;
	}

	public void init(String host, int port, String appId, String appSecret, boolean https) {
		this.host = host;
		this.port = port;
		this.appId = appId;
		this.appSecret = appSecret;
		this.https = https;
	}
}
