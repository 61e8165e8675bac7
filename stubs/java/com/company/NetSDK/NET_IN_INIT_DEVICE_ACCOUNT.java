// Stand-in for the camera device SDK (NetSDK): the input of a device account initialisation.
package com.company.NetSDK;

public class NET_IN_INIT_DEVICE_ACCOUNT {
	public byte[] szMac = new byte[40];
	public byte[] szUserName = new byte[128];
	public byte[] szPwd = new byte[128];
}
