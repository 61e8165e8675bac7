// Stand-in for the cloud SDK's logger (com.lorreno.common): hands every line on to android.util.Log.
package com.lorreno.common.log;

import android.util.Log;

public class Logger {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
