/*
 * Turns a numeric error code into display text by reflecting on the generated string-resource
 * class for a field named err_code_<code>. It returns that resource's text with the code in
 * parentheses, or the bare code when no such field exists. One lazily created instance is shared
 * through the holder class.
 */
package com.android.business.common;

import android.content.Context;

import com.android.business.dataadaptermodule.R;

import java.lang.reflect.Field;

public class ErrorString {
    private ErrorString() {
    }

    static class Instance {
        static ErrorString sErrorUtil = new ErrorString();
    }

    public static ErrorString getInstance() {
        return Instance.sErrorUtil;
    }

    public String getString(Context context, int code) {
        String errorString = "" + code;
        if (context == null) {
            errorString = "应用初始化异常";
        } else {
            if (null != context) {
                try {
                    // look up the "err_code_<code>" string resource by name
                    Class<R.string> cls = R.string.class;
                    String fiele = "err_code_" + code;
                    Field field = cls.getDeclaredField(fiele);

                    // The field is static, so getInt ignores the object passed to it.
                    int resourceId = field.getInt(context);
                    errorString = context.getResources().getString(resourceId) + "(" + code + ")";
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
        return errorString;
    }
}
