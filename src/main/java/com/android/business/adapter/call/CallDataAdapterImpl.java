/*
 * Singleton implementing the call adapter interface. The nested holder class creates the instance
 * on the first getInstance call.
 */
package com.android.business.adapter.call;

public class CallDataAdapterImpl implements CallDataAdapterInterface {
	static class Instance {
		static CallDataAdapterImpl instance = new CallDataAdapterImpl();
	}

	public static CallDataAdapterImpl getInstance() {
		return Instance.instance;
	}
}
