// Stand-in for the platform SDK's native door-access (PEC) module: a door command reaches a door channel of the
// device tree Platform keeps.
package com.android.business.dpsdk;

public class PECNative {
	public static int setDoorCmd(String doorChannelId, int cmd, int param1, int param2) {
		return Platform.checkChannel(doorChannelId);
	}
}
