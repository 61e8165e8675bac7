/*
 * Login reply: result code, the user's id and name, and the web port.
 */
package com.android.business.dpsdk.entity;

public class LoginResp {
	public int result;
	public int userId;
	public String userName;
	public int webPort;
}
