/*
 * Holds the logged-in user as eight plain String fields, each read and written only through its
 * own getter and setter. Every field starts null until its setter runs, and nothing here checks,
 * trims or converts a value. Because the object is turned into JSON for the page, renaming a field
 * changes the key the page receives.
 */
package com.prirerel.shipnavigation.entity;

/**
 * The logged-in user; handed to the page as JSON (getLoginInfo), so the field names are its keys.
 */
public class UserInfo {
	private String pid;
	private String names;
	private String realnames;
	private String token;
	private String mmsi;
	private String email;
	private String remark;
	private String isaddapp;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getNames() {
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public String getRealnames() {
		return realnames;
	}

	public void setRealnames(String realnames) {
		this.realnames = realnames;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMmsi() {
		return mmsi;
	}

	public void setMmsi(String mmsi) {
		this.mmsi = mmsi;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIsaddapp() {
		return isaddapp;
	}

	public void setIsaddapp(String isaddapp) {
		this.isaddapp = isaddapp;
	}
}
