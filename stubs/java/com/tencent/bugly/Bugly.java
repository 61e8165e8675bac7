/*
 * Stand-in for Tencent Bugly's crash reporting and upgrade service (com.tencent.bugly.Bugly), which can't be had
 * here: init keeps the application context and app id and reports nothing anywhere.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
	public static Context applicationContext;
	public static String appId;

	public static void init(Context context, String appId, boolean isDebug) {
		Bugly.applicationContext = context.getApplicationContext();
		Bugly.appId = appId;
	}
}
