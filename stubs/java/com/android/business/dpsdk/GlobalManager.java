// Stand-in for the platform SDK's native global manager (init, message callbacks, the SDK entity handle).
package com.android.business.dpsdk;

import com.android.business.callback.IMessageCallback;

import java.util.ArrayList;
import java.util.List;

public class GlobalManager {
	private static boolean initialised;
	private static int deviceCompressType;
	private static final List<IMessageCallback> callbacks = new ArrayList<IMessageCallback>();

	public static int globalInit() {
		initialised = true;
		return 0;
	}

	public static int setDeviceCompressType(int type) {
		deviceCompressType = type;
		return 0;
	}

	public static int addMsgCallback(IMessageCallback callback) {
		callbacks.add(callback);
		return 0;
	}

	/** The handle of the SDK entity made by globalInit, -1 before it. */
	public static long getDPSDKEntity() {
		return initialised ? 1 : -1;
	}
}
