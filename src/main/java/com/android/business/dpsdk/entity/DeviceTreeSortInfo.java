/*
 * Pairs a coding string with an int sort value.
 */
package com.android.business.dpsdk.entity;

public class DeviceTreeSortInfo {
	public String coding;
	public int sort;
}
