/*
 * Maps an SDK error code to the project's business error code by looking up its DSSErrorCode
 * constant and switching over it. Several SDK codes fold into one business code, and every
 * constant not listed falls through to 15, the same code used for a network connection failure.
 */
package com.android.business.util;

/**
 * ---------------注意------------------------------------
 * 目前业务逻辑错误码也和SDK错误码存在复用情况
 * 这个类是专门负责将SDK错误码转为项目业务错误码
 * ---------------功能------------------------------------
 * 1.将SDK的错误码转为项目业务错误码
 */

public class ErrorCodeConvertor {

    /**
     * 将SDK的错误码转为项目业务错误码
     *
     * @param value  SDK错误码
     * @return 业务错误码
     */
    public static int convert(int value) {
        // A switch on an enum needs a non-null value, so type must not be null here.
        DSSErrorCode type = DSSErrorCode.getValue(value);
        // The incoming parameter is reused as the result, so each case only reassigns value and
        // the single return below hands it back.
        switch (type) {
            case SERVER_RET_CMS_ERR_NO_USER_ID:
            case SERVER_RET_CMS_ERR_NO_USER_NAME_TO_ID:
            case SERVER_RET_CMS_ERR_NO_USER_NAME:
            // Four different user lookup failures all become 2003, so callers cannot tell which
            // lookup failed.
            case SERVER_RET_CMS_ERR_INVALID_USER_ID: {
                // 用户名不存在
                value = 2003;
            }
            break;
            case SERVER_RET_CMS_ERR_PASSWORD_INVALID: {
                // 用户名密码错误
                value = 2011;
            }
            break;
            case SERVER_RET_CMS_ERR_USER_LOCKED: {
                // 用户已锁定
                value = 2009;
            }
            break;
            case SERVER_RET_CMS_ERR_PASSWORD_LOCKED: {
                // 用户已封锁
                value = 2008;
            }
            break;
            case SERVER_RET_CMS_ERR_SESSION_EXIST:
            // A session that already exists on the server and an SDK-side repeat login both map to
            // 2019.
            case DPSDK_RET_ALREADY_LOGIN: {
                // 用户已经登陆
                value = 2019;
            }
            break;
            case SERVER_RET_DMS_ERR_OCCUPY_BY_HIGHER_USER: {
                // 用户激活冲突，用户activationId已经存在
                value = 3501;
            }
            break;
            case SERVER_RET_CMS_ERR_DATABASE_NO_RECORD: {
                // 通道不在线
                value = 2022;
            }
            break;
            // Three SDK states (global not initialised, general or record object null) are all
            // reported as 10.
            case DSS_MOBILE_SDK_ERR_GLOBAL_NOT_INIT:
            case DSS_MOBILE_SDK_ERR_DPSDK_GENERAL_NULL:
            case DSS_MOBILE_SDK_ERR_DPSDK_RECORD_NULL: {
                // 未登录
                value = 10;
            }
            break;
            // Returns 15, the same value as the default branch, so a real connection failure and
            // an unmapped code look identical to callers.
            case DPSDK_RET_NET_CONNECT_FAILED:
                //网络连接错误
                value = 15;
                break;
            case DSS_MOBILE_SDK_ERR_PARAM_VALID:
                value = 2;
                break;
            case DSS_MOBILE_SDK_ERR_TIMEOUT:
                value = 13;
                break;
            case DPSDK_RET_ADSCOMFIRM_FAIL:
                //MD5认证失败
                value = 1000002;
                break;
            case SERVER_RET_CMS_ERR_USER_TIMEOUT:
                //token过期
                value = 2023;
                break;
            case SERVER_RET_CMS_ERR_INVALID_MAC_ADDR:
                //MAC地址非法
                value = 2024;
                break;
            case SERVER_RET_CMS_ERR_IP_ERROR:
                //IP地址错误
                value = 2025;
                break;
            // Any constant not listed above, for example one for a new SDK error, is reported as
            // 15.
            default:
                // 其余错误码统一按网络连接错误处理
                value = 15;
                break;
        }
        return value;
    }


}
