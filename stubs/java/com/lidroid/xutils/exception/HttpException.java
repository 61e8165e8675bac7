// Stands in for xUtils 2's HttpException: the failure of a request (no reply, or a reply status of
// 300 or more).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}
