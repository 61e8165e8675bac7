// Stand-in for the camera device SDK (NetSDK): the output of a device account initialisation.
package com.company.NetSDK;

public class NET_OUT_INIT_DEVICE_ACCOUNT {
}
