/*
 * Logs an exception's text and stack trace; null is ignored.
 */
package com.prirerel.shipnavigation.utils;

/**
 * 统一处理捕获的异常：记录日志。
 */
public class ExceptionUtil {

	public static void handle(Exception e) {
		if (e == null) {
			return;
		}
		L.e(e.toString());
		e.printStackTrace();
	}
}
