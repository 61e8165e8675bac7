/*
 * Stand-in for Bugly's upgrade service (com.tencent.bugly.beta.Beta): there is no upgrade server here, so a check
 * finds no newer version and the cached upgrade info stays null, as after a check against an up-to-date app.
 */
package com.tencent.bugly.beta;

public class Beta {
	private static UpgradeInfo upgradeInfo;

	public static UpgradeInfo getUpgradeInfo() {
		return upgradeInfo;
	}

	public static void checkUpgrade() {
		upgradeInfo = null;
	}
}
