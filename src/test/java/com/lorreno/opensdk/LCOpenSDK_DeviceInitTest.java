/*
 * Registers one device with INetSDK by serial, IP, port and MAC, then drives LCOpenSDK_DeviceInit
 * through its lifecycle. A password check before initialisation gives -2. The first initDevice on
 * the MAC gives 0, and later initialisations give -2. After a search reports the device with
 * status 2, the password check succeeds. An unknown serial gives status -1 once the timeout
 * expires.
 */
package com.lorreno.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.company.NetSDK.INetSDK;
import com.lorreno.opensdk.media.DeviceInitInfo;
import com.prirerel.shipnavigation.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LCOpenSDK_DeviceInitTest {
	@Test
	public void aDeviceIsFoundInitialisedAndLoggedInto() {
		INetSDK.addDevice("7J0A1234567", Constants.SERVER_IP, 37777, "3c:ef:8c:00:00:01");
		LCOpenSDK_DeviceInit deviceInit = LCOpenSDK_DeviceInit.getInstance();
		assertEquals(-2, deviceInit.checkPwdValidity("7J0A1234567", Constants.SERVER_IP, 37777, "admin123"));

		assertEquals(0, deviceInit.initDevice("3c:ef:8c:00:00:01", "admin123"));
		assertEquals(-2, deviceInit.initDevice("3c:ef:8c:00:00:01", "admin123"));
		// A different MAC at the same IP also gets -2.
		assertEquals(-2, deviceInit.initDeviceByIP("3c:ef:8c:00:00:02", Constants.SERVER_IP, "admin123"));
		assertEquals(-1, deviceInit.initDevice("", "admin123"));

		DeviceInitInfo found = deviceInit.searchDeviceInitInfo("7J0A1234567", 0);
		assertEquals(2, found.mStatus);
		assertEquals("3c:ef:8c:00:00:01", found.mMac);
		assertEquals(Constants.SERVER_IP, found.mIp);
		assertEquals(0, deviceInit.checkPwdValidity("7J0A1234567", found.mIp, found.mPort, "admin123"));
		// No login stays open after a successful password check.
		assertEquals(0, INetSDK.openLogins());
		assertEquals(-1, deviceInit.checkPwdValidity("7J0A1234567", found.mIp, 0, "admin123"));
		assertNull(deviceInit.searchDeviceInitInfo("", 0));

		long start = System.currentTimeMillis();
		// The 2000 ms search timeout is bounded: the elapsed time must stay under 5 s.
		assertEquals(-1, deviceInit.searchDeviceInitInfo("7J0A7654321", 2000).mStatus);
		assertTrue(System.currentTimeMillis() - start < 5000);
	}
}
