package com.android.business.entity;

/**
 * The platform user and the organisation (group) it belongs to.
 */
public class PltOrgUserInfo {
	public String userName;
	public String orgCode;
	public String orgName;
}
