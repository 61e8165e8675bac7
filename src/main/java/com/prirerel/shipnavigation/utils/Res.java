/*
 * Holds the application context taken from init's argument, not the argument itself.
 */
package com.prirerel.shipnavigation.utils;

import android.content.Context;

/**
 * 保存应用 Context，供按名称查找资源使用。
 */
public class Res {
	private static Context mContext;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}
}
