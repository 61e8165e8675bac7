/*
 * Decides whether a value counts as empty: null, a zero-length string or array, or an empty
 * collection, map or one of the Android and support-library sparse containers. Any other object,
 * including a non-empty one of those types, counts as not empty, and isNotEmpty is simply the
 * negation.
 */
package com.android.dahua.dhcommon.utils;

import android.os.Build;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SimpleArrayMap;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class EmptyUtils {

    /**
     * Throws even when reached through reflection, so the class is used only through its static
     * methods.
     */
    private EmptyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(Object input) {
        if (input == null) {
            return true;
        }
        boolean ret = false;
        if (input instanceof String) {
            String str = (String) input;
            // Only the length is checked, so a whitespace string such as " " is not empty.
            if (str.toString().length() == 0) {
                ret = true;
            }
        } else if (input.getClass().isArray() && Array.getLength(input) == 0) {
            ret = true;
        } else if (input instanceof Collection<?> && ((Collection<?>) input).isEmpty()) {
            ret = true;
        } else if (input instanceof Map<?, ?> && ((Map<?, ?>) input).isEmpty()) {
            ret = true;
        } else if (input instanceof SimpleArrayMap<?, ?> && ((SimpleArrayMap<?, ?>) input).isEmpty()) {
            ret = true;
        } else if (input instanceof SparseArray<?> && ((SparseArray<?>) input).size() == 0) {
            ret = true;
        } else if (input instanceof SparseBooleanArray && ((SparseBooleanArray) input).size() == 0) {
            ret = true;
        } else if (input instanceof SparseIntArray && ((SparseIntArray) input).size() == 0) {
            ret = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && input instanceof SparseLongArray
                && ((SparseLongArray) input).size() == 0) {
            ret = true;
        } else if (input instanceof LongSparseArray<?> && ((LongSparseArray<?>) input).size() == 0) {
            ret = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && input instanceof android.util.LongSparseArray<?>
                && ((android.util.LongSparseArray<?>) input).size() == 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * 判断对象非空
     *
     * @param input
     * @return
     */
    public static boolean isNotEmpty(Object input) {
        return !isEmpty(input);
    }
}
