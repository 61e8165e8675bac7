/*
 * Native result code and the device XML text that was loaded.
 */
package com.android.business.dpsdk.entity;

public class LoadDevicesResp {
	public int result;
	public String xml;
}
