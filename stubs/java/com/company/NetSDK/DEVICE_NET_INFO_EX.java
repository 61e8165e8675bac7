// Stand-in for the camera device SDK (NetSDK): a device found by a search, in NUL-padded byte fields.
package com.company.NetSDK;

public class DEVICE_NET_INFO_EX {
	public byte[] szSerialNo = new byte[48];
	public byte[] szIP = new byte[64];
	public byte[] szMac = new byte[40];
	/** low two bits: 1 not initialised, 2 initialised */
	public byte byInitStatus;
	public int nPort;
}
