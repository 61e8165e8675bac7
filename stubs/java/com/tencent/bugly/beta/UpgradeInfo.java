/*
 * Stand-in for Bugly's upgrade info (com.tencent.bugly.beta.UpgradeInfo): the newer version a check found.
 */
package com.tencent.bugly.beta;

public class UpgradeInfo {
	public String versionName;
	public int versionCode;
}
