// Stand-in for the platform's native encryption module (libEncrypt): values are stored Base64-encoded, not
// encrypted, and the key is a fixed text.
package com.mm.dss.encrypt;

import android.content.Context;
import android.util.Base64;

public class EncryptUtil {
	public static String getEncryptKey() {
		return "dss-standin-key";
	}

	public static String encrypt(Context context, Object value) {
		return Base64.encodeToString(String.valueOf(value).getBytes(), Base64.NO_WRAP);
	}

	public static String decrypt(Context context, String value) {
		return new String(Base64.decode(value, Base64.NO_WRAP));
	}
}
