/*
 * Checks PlatformUserDao and PreferencesHelper against the application's shared preferences.
 * getPlatformId derives an id from the host and user names stored in the preferences, and
 * queryPlatformId then returns the same id. The preferences round-trip ints, booleans, longs and
 * strings. Once Preferences_Version is 1, the stored string differs from the one read back. The
 * last test encrypts with Endecrypt and decrypts the hex text back.
 */
package com.android.business.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.business.database.dao.PlatformUserDao;
import com.android.dahua.dhcommon.utils.Endecrypt;
import com.android.dahua.dhcommon.utils.PreferencesHelper;
import com.prirerel.shipnavigation.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformUserDaoTest {
	@Test
	public void platformUserRecordIsMadeOnceForHostAndUser() {
		Context context = RuntimeEnvironment.getApplication();
		PreferencesHelper preferences = PreferencesHelper.getInstance(context);
		preferences.set("HOST_HELP", Constants.SERVER_IP);
		preferences.set("USER_NAME_HELP", "watch");
		// A new DAO is made for each call, so the id must come from stored data, not from DAO
		// fields.
		int id = new PlatformUserDao(context).getPlatformId();
		assertTrue(id > 0);
		assertEquals(id, new PlatformUserDao(context).queryPlatformId());
		preferences.set("USER_NAME_HELP", "other");
		// The same host with a different user gives a different id.
		assertNotEquals(id, new PlatformUserDao(context).getPlatformId());
	}

	@Test
	public void preferencesKeepTheirValuesAlsoWhenEncrypted() {
		Context context = RuntimeEnvironment.getApplication();
		PreferencesHelper preferences = PreferencesHelper.getInstance(context);
		preferences.set("PORT_HELP", 9000);
		preferences.set("flag", true);
		assertEquals(9000, preferences.getInt("PORT_HELP"));
		assertTrue(preferences.getBoolean("flag", false));
		// a store written by the encrypting version keeps its values encrypted
		preferences.set("Preferences_Version", 1);
		preferences.set("TIME", 1234567890123L);
		preferences.set("USER_NAME_HELP", "watch");
		assertEquals(1234567890123L, preferences.getLong("TIME"));
		assertEquals("watch", preferences.getString("USER_NAME_HELP"));
		// Reading the raw "dh_data" file bypasses PreferencesHelper and shows the stored form of
		// the value.
		assertNotEquals("watch",
				context.getSharedPreferences("dh_data", Context.MODE_PRIVATE).getString("USER_NAME_HELP", ""));
	}

	@Test
	public void aesTextDecryptsWithTheKeyItWasEncryptedWith() throws Exception {
		// getAesDecrypt takes no key, so this passes only if it decrypts with the same
		// 16-character key used to encrypt here.
		String hex = Endecrypt.byteToHexString(Endecrypt.aesEncrypt("上游闸口", "1234567890123456"));
		assertEquals("上游闸口", Endecrypt.getAesDecrypt(hex));
	}
}
