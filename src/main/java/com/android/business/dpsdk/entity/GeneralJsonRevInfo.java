package com.android.business.dpsdk.entity;

/**
 * The reply body of a general JSON request: {"result":true,"params":...} or {"result":false,"error":{"code":..,
 * "message":..}}.
 */
public class GeneralJsonRevInfo {
	public boolean result;
	public Error error;
	public Object params;

	public static class Error {
		public int code;
		public String message;
	}
}
