/*
 * Thin wrappers over android.util.Log that use one shared tag.
 */
package com.prirerel.shipnavigation.utils;

import android.util.Log;

/**
 * 日志工具。消息可以为 null（android.util.Log 不接受 null，这里转成 "null"）。
 */
public class L {
	private static final String TAG = "shipnavigation";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		// A null tag falls back to the shared TAG.
		Log.i(tag == null ? TAG : tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
