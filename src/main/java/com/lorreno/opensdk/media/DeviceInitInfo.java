package com.lorreno.opensdk.media;

/**
 * What a device search found: init status (-1 not found), MAC, IP and port.
 */
public class DeviceInitInfo {
	public int mStatus;
	public String mMac;
	public String mIp;
	public int mPort;
}
