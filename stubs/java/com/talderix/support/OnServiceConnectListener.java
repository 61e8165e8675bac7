// Stands in for the on-board AIS device SDK's OnServiceConnectListener (com.talderix.support).
package com.talderix.support;

public interface OnServiceConnectListener {

	void onConnected();

	void onDisconnected();
}
