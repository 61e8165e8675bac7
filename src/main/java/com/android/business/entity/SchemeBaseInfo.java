package com.android.business.entity;

/**
 * An entry of the platform's alarm scheme list.
 */
public class SchemeBaseInfo {
	public int schemeId;
	public String schemeName;
	public int state;
}
