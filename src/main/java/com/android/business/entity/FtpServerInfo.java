package com.android.business.entity;

/**
 * The FTP server that holds the alarm pictures.
 */
public class FtpServerInfo {
	public String url;
	public String userName;
	public String password;
}
