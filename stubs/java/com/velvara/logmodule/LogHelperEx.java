// Stand-in for the platform's log module: hands every line on to android.util.Log.
package com.velvara.logmodule;

import android.util.Log;

public class LogHelperEx {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
