// Stand-in for the camera device SDK (NetSDK, native): search, account initialisation and login of the devices it
// is given with addDevice, as if they were on the local network. No network is used.
package com.company.NetSDK;

import java.util.ArrayList;
import java.util.List;

public class INetSDK {
	public static final int NET_NO_SUCH_DEVICE = 1;
	public static final int NET_PASSWORD_ERROR = 2;
	public static final int NET_ALREADY_INITIALISED = 3;
	public static final int NET_NO_SEARCH = 4;

	private static class Device {
		String serialNo;
		String ip;
		int port;
		String mac;
		/** the admin password, null until the account is initialised */
		String password;
	}

	private static final List<Device> devices = new ArrayList<Device>();
	private static final List<Long> searches = new ArrayList<Long>();
	private static final List<Long> logins = new ArrayList<Long>();
	private static int lastError;
	private static long lastSearch;

	/** A device with an account not yet initialised. */
	public static synchronized void addDevice(String serialNo, String ip, int port, String mac) {
		Device device = new Device();
		device.serialNo = serialNo;
		device.ip = ip;
		device.port = port;
		device.mac = mac;
		devices.add(device);
	}

	public static int GetLastError() {
		return lastError;
	}

	/** A login handle, or 0 (see GetLastError) for an unknown address or a wrong admin password. */
	public static synchronized long LoginEx2(String ip, int port, String userName, String password, int specCap,
			Object capParam, Object deviceInfo, Integer error) {
		for (Device device : devices) {
			if (device.ip.equals(ip) && device.port == port) {
				if ("admin".equals(userName) && device.password != null && device.password.equals(password)) {
					long handle = devices.indexOf(device) + 1;
					logins.add(handle);
					return handle;
				}
				lastError = NET_PASSWORD_ERROR;
				return 0;
			}
		}
		lastError = NET_NO_SUCH_DEVICE;
		return 0;
	}

	/** Ends one session of the login handle. */
	public static synchronized boolean Logout(long loginId) {
		return logins.remove(Long.valueOf(loginId));
	}

	/** The sessions not logged out yet. */
	public static synchronized int openLogins() {
		return logins.size();
	}

	public static synchronized boolean InitDevAccount(NET_IN_INIT_DEVICE_ACCOUNT in, NET_OUT_INIT_DEVICE_ACCOUNT out,
			int waitTime, Object reserved) {
		return InitDevAccountByIP(in, out, waitTime, reserved, null);
	}

	/** Sets the admin password of the device with the MAC (and the IP, when given) if it has none yet. */
	public static synchronized boolean InitDevAccountByIP(NET_IN_INIT_DEVICE_ACCOUNT in,
			NET_OUT_INIT_DEVICE_ACCOUNT out, int waitTime, Object reserved, String ip) {
		String mac = new String(in.szMac).trim();
		for (Device device : devices) {
			if (device.mac.equals(mac) && (ip == null || device.ip.equals(ip))) {
				if (device.password != null) {
					lastError = NET_ALREADY_INITIALISED;
					return false;
				}
				device.password = new String(in.szPwd).trim();
				return true;
			}
		}
		lastError = NET_NO_SUCH_DEVICE;
		return false;
	}

	/** Reports every device to the callback, then returns the search handle. */
	public static synchronized long StartSearchDevices(CB_fSearchDevicesCB callback) {
		for (Device device : devices) {
			DEVICE_NET_INFO_EX info = new DEVICE_NET_INFO_EX();
			copy(device.serialNo, info.szSerialNo);
			copy(device.ip, info.szIP);
			copy(device.mac, info.szMac);
			info.byInitStatus = (byte) (device.password == null ? 1 : 2);
			info.nPort = device.port;
			callback.invoke(info);
		}
		searches.add(++lastSearch);
		return lastSearch;
	}

	public static synchronized boolean StopSearchDevices(long handle) {
		if (!searches.remove(Long.valueOf(handle))) {
			lastError = NET_NO_SEARCH;
			return false;
		}
		return true;
	}

	private static void copy(String text, byte[] field) {
		byte[] bytes = text.getBytes();
		System.arraycopy(bytes, 0, field, 0, bytes.length);
	}
}
