/*
 * Maps error codes and exceptions to user-facing text from the application's string resources. A
 * context stored once by init is shared by all three lookups. Code lookups without a dedicated
 * mapping go through ErrorString, and the exception lookup combines the code text with the
 * exception's own description. init must run before any lookup.
 */
package com.android.business.common;

import android.content.Context;

import com.android.business.dataadaptermodule.R;
import com.android.business.exception.BusinessException;

public class ErrorCodeParser {
    /**
     * Stores the context used by every lookup below; until this runs, the code lookups return a
     * fixed Chinese message instead of resource text.
     */
    public static void init(Context context) {
        sContext = context;
    }

    public static String getErrorDesc(int errorCode, int expandCode) {
        String desc2;
        // Always goes through ErrorString, bypassing the switch in getErrorDesc(int); e.g. 2003
        // yields the err_code_2003 text followed by "(2003)".
        desc2 = ErrorString.getInstance().getString(sContext,
                    errorCode);
        return desc2;
    }

    public static String getErrorDesc(Exception err) {
        String desc;

        if (err == null) {
            desc = sContext.getString(R.string.err_unknown);
        } else if (err instanceof BusinessException) {
            BusinessException be = ((BusinessException) err);
            // Produces "<code text>(<code>):<errorDescription>"; a null argument or any other
            // exception type falls back to err_unknown.
            desc = getErrorDesc(be.errorCode, be.expandCode) + ":" + be.errorDescription;
        } else {
            desc = sContext.getString(R.string.err_unknown);
        }

        return desc;
    }
    
    public static String getErrorDesc(int businessErrCode) {
        String desc = null;
        if (sContext == null) {
            desc = "应用初始化异常";
        } else {
            // Listed codes map to dedicated resources with no code suffix; e.g. 2003, 2011 and
            // 2022 all give username_password_error, and 1 and 15 both give
            // connection_server_failed.
            switch (businessErrCode) {
            case 10:
                desc = sContext.getString(R.string.null_point);
                break;
            case 2:
                desc = sContext.getString(R.string.bad_request);
                break;
            case 13:
                desc = sContext.getString(R.string.time_out);

                break;
            case 1:
                desc = sContext.getString(R.string.connection_server_failed);

                break;
            case 15:
                desc = sContext.getString(R.string.connection_server_failed);

                break;
            case 2003:
            case 2011:
            case 2022:
                desc = sContext.getString(R.string.username_password_error);
                break;
            case 2008:
                desc = sContext.getString(R.string.user_locked);
                break;
            case 2009:
                desc = sContext.getString(R.string.user_freezing);
                break;
            case 2023:
                desc = sContext.getString(R.string.user_overtime);
                break;
            case 2025:
                desc = sContext.getString(R.string.ip_error);
                break;
            case 2024:
                desc = sContext.getString(R.string.mac_error);
                break;
            case 2026:
                desc = sContext.getString(R.string.license_limit);
                break;
            case 2027:
                desc = sContext.getString(R.string.license_expired);
                break;
            case 2019:
                desc = sContext.getString(R.string.user_already_login);
                break;
            case 3501:
                desc = sContext.getString(R.string.ptz_locked);
                break;
            case 1000002:
                desc = sContext.getString(R.string.confirm_alarm_error);
                break;
            case 11001:
                desc = sContext.getString(R.string.person_group_not_empty);
                break;
            case 2216:
                desc = sContext.getString(R.string.person_id_exist);
                break;
            case 2217:
                desc = sContext.getString(R.string.person_has_been_deleted);
                break;
            default:
                // Any other code, e.g. 12, falls back to the err_code_12 resource plus "(12)"; a
                // code with no such resource, e.g. 99, comes back as just "99".
                desc = ErrorString.getInstance().getString(sContext, businessErrCode);
                break;
            }
        }
        return desc;
    }
    private static Context sContext;

}
