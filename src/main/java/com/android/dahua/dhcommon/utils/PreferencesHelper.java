/*
 * Wraps one process-wide SharedPreferences file. Values are stored as plain typed entries until a
 * version marker key exists, and from then on as strings encrypted through EncryptUtil. Every
 * getter and setter checks for that marker to choose the format. Below API 23, first use converts
 * an unmarked file by re-encrypting each entry and then writing the marker. getInstance must be
 * called before any other member, because it supplies the Context used to open the file.
 */
package com.android.dahua.dhcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.mm.dss.encrypt.EncryptUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * Preference存储对象 <br>
 * 本对象已对数据做加密处理。
 */
public class PreferencesHelper {

    private static final String PRENAME = "dh_data";
    /**
     * Only the presence of this marker key matters, not its value; it means all values are stored
     * encrypted.
     */
    private static final String Preferences_Version = "Preferences_Version";
    private SharedPreferences mSharedPreferences = null;
    /**
     * This field is static and is overwritten with the application context on each getInstance
     * call, so it does not keep any Activity that was passed in.
     */
    private static Context mContext = null;

    /**
     * Holder idiom: the JVM creates the instance lazily and only once, on the first access to this
     * class.
     */
    private static class Instance {
        private static PreferencesHelper preferencesHelper = new PreferencesHelper();
    }

    private PreferencesHelper() {
        if (Build.VERSION.SDK_INT < 23)
            updateSharedPreferencesVersion();
    }

    public static PreferencesHelper getInstance(Context mContext) {
        // This assignment must run before Instance is first touched on the next line, because the
        // constructor may call getConfig, which needs mContext.
        PreferencesHelper.mContext = mContext.getApplicationContext();
        return Instance.preferencesHelper;
    }

    /**
     * PreferencesHelper 版本升级更新
     */
    public void updateSharedPreferencesVersion() {
        // Runs only for an unmarked file. Each existing value, whatever its type, is re-stored as
        // an encrypted string. The marker is written last, so readers switch to decrypting only
        // after every entry has been rewritten.
        if (!getConfig().contains(Preferences_Version)) {
            Map<String, ?> map = getConfig().getAll();
            Iterator<String> iterator = map.keySet().iterator();
            Object value = null;
            while (iterator.hasNext()) {
                String key = iterator.next();
                value = map.get(key);
                putData(key, value);
            }
            putData(Preferences_Version, 1);
        }
    }

    /**
     * 加密存储数据
     *
     * @param key
     * @param value
     */
    private void putData(String key, Object value) {
        SharedPreferences config = getConfig();
        SharedPreferences.Editor editor = config.edit();
        editor.putString(key, EncryptUtil.encrypt(mContext, value));
        editor.commit();
    }

    public String getString(String Key) {
        String result = "";
        SharedPreferences config = getConfig();
        if (config.contains(Key)) {
            if (config.contains(Preferences_Version)) {
                result = config.getString(Key, "");
                // The value is decrypted only when the marker exists, and a missing key returns ""
                // in either format.
                result = String.valueOf(EncryptUtil.decrypt(mContext, result));
            } else {
                result = config.getString(Key, "");
            }
        }
        return result;
    }

    public int getInt(String Key) {
        int result = 0;
        String temp = null;
        SharedPreferences config = getConfig();
        if (config.contains(Key)) {
            if (config.contains(Preferences_Version)) {
                temp = config.getString(Key, "");
                try {
                    // A decrypted value that is not a valid integer is logged and read as 0, the
                    // same result as a missing key.
                    result = Integer.valueOf(EncryptUtil.decrypt(mContext, temp));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = config.getInt(Key, 0);
            }
        }
        return result;
    }

    public boolean getBoolean(String Key, boolean result) {
        String temp = null;
        SharedPreferences config = getConfig();
        if (config.contains(Key)) {
            if (config.contains(Preferences_Version)) {
                temp = config.getString(Key, "");
                // The caller's default applies only to a missing key. A stored value that decrypts
                // to anything other than "true", ignoring case, reads as false.
                result = Boolean.valueOf(EncryptUtil.decrypt(mContext, temp));
            } else {
                result = config.getBoolean(Key, result);
            }
        }
        return result;
    }

    public long getLong(String Key) {
        long result = 0;
        String temp = null;
        SharedPreferences config = getConfig();
        if (config.contains(Key)) {
            if (config.contains(Preferences_Version)) {
                temp = config.getString(Key, "");
                try {
                    result = Long.valueOf(EncryptUtil.decrypt(mContext, temp));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = config.getLong(Key, 0);
            }
        }
        return result;
    }

    public void set(String key, String value) {
        SharedPreferences config = getConfig();
        // Writes in whatever format the file already uses; setters never add the marker
        // themselves.
        if (config.contains(Preferences_Version)) {
            putData(key, value);
        } else {
            SharedPreferences.Editor editor = config.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    public void set(String key, int value) {
        SharedPreferences config = getConfig();
        if (config.contains(Preferences_Version)) {
            putData(key, value);
        } else {
            SharedPreferences.Editor editor = config.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void set(String key, boolean value) {
        SharedPreferences config = getConfig();
        if (config.contains(Preferences_Version)) {
            putData(key, value);
        } else {
            SharedPreferences.Editor editor = config.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public void set(String key, long value) {
        SharedPreferences config = getConfig();
        if (config.contains(Preferences_Version)) {
            putData(key, value);
        } else {
            SharedPreferences.Editor editor = config.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public boolean contains(String key) {
        SharedPreferences config = getConfig();
        // This checks the raw file, so it also reports the marker key itself.
        return config.contains(key);
    }

    private SharedPreferences getConfig() {
        // The file is opened lazily in private mode and then cached, which requires mContext from
        // getInstance.
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }
}
