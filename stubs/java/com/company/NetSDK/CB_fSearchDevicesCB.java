// Stand-in for the camera device SDK (NetSDK): the callback a device search calls once per device found.
package com.company.NetSDK;

public interface CB_fSearchDevicesCB {
	void invoke(DEVICE_NET_INFO_EX deviceInfo);
}
