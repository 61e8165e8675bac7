/*
 * Template id and description taken from a scheme's AlarmMetadata attributes.
 */
package com.android.business.dpsdk.entity;

public class AlarmMetadata {
	public String templateID;
	public String describe;
}
