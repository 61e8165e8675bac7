/*
 * Pairs each SDK error constant with its integer code. getValue turns a code into a constant and
 * parseToInt turns a constant back into its code.
 */
package com.android.business.util;

/**
 * The platform SDK's error codes that ErrorCodeConvertor turns into business codes. Codes it does not know are
 * DSS_ERR_UNKNOWN.
 */
public enum DSSErrorCode {
	/**
	 * Its code, -1, is also the fallback, so parseToInt(getValue(x)) gives -1 for any unmatched x.
	 */
	DSS_ERR_UNKNOWN(-1),
	SERVER_RET_CMS_ERR_NO_USER_ID(1001),
	SERVER_RET_CMS_ERR_NO_USER_NAME_TO_ID(1002),
	SERVER_RET_CMS_ERR_NO_USER_NAME(1003),
	SERVER_RET_CMS_ERR_INVALID_USER_ID(1004),
	SERVER_RET_CMS_ERR_PASSWORD_INVALID(1005),
	SERVER_RET_CMS_ERR_USER_LOCKED(1006),
	SERVER_RET_CMS_ERR_PASSWORD_LOCKED(1007),
	SERVER_RET_CMS_ERR_SESSION_EXIST(1008),
	SERVER_RET_CMS_ERR_USER_TIMEOUT(1009),
	SERVER_RET_CMS_ERR_INVALID_MAC_ADDR(1010),
	SERVER_RET_CMS_ERR_IP_ERROR(1011),
	SERVER_RET_CMS_ERR_DATABASE_NO_RECORD(1012),
	SERVER_RET_DMS_ERR_OCCUPY_BY_HIGHER_USER(2001),
	DPSDK_RET_ALREADY_LOGIN(3001),
	DPSDK_RET_NET_CONNECT_FAILED(3002),
	DPSDK_RET_ADSCOMFIRM_FAIL(3003),
	DSS_MOBILE_SDK_ERR_GLOBAL_NOT_INIT(4001),
	DSS_MOBILE_SDK_ERR_DPSDK_GENERAL_NULL(4002),
	DSS_MOBILE_SDK_ERR_DPSDK_RECORD_NULL(4003),
	DSS_MOBILE_SDK_ERR_PARAM_VALID(4004),
	DSS_MOBILE_SDK_ERR_TIMEOUT(4005);
	private int value;

	DSSErrorCode(int value) {
		this.value = value;
	}

	/**
	 * Reads code.value directly, so a null code throws NullPointerException.
	 */
	public static int parseToInt(DSSErrorCode code) {
		return code.value;
	}

	/**
	 * Never null: unknown codes give DSS_ERR_UNKNOWN.
	 */
	public static DSSErrorCode getValue(int value) {
		// Scans the constants in declaration order; the codes are distinct, so at most one
		// matches. For example, 1005 returns SERVER_RET_CMS_ERR_PASSWORD_INVALID, while 0 or 5000
		// match nothing and fall through.
		for (DSSErrorCode code : DSSErrorCode.values()) {
			if (code.value == value) {
				return code;
			}
		}
		return DSS_ERR_UNKNOWN;
	}
}
