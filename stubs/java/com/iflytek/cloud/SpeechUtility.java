// Stands in for iFlytek MSC's SpeechUtility (com.iflytek.cloud). There is no iFlytek speech service
// here, so no utility is created.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	/** Returns null: the speech service is not available. */
	public static SpeechUtility createUtility(Context context, String params) {
		return null;
	}
}
