/*
 * Groups the shared API constants as three nested enums: location-based service categories,
 * configuration entries, and result codes for interface calls.
 */
package com.evledor.dzb.util;

/**
 * ApiEnums
 * 接口一些公共的枚举
 */

public final class ApiEnums {
    /**
     * Constants carry only their name and ordinal, so inserting or reordering entries changes the
     * ordinal of every later one.
     */
    public static enum LbsType {
        LBS_TYPE_XICHE,        //洗车
        LBS_TYPE_BAOYANG,        //保养
        LBS_TYPE_WEIXIU,        //维修
        LBS_TYPE_TINGCHE,        //停车
        LBS_TYPE_JIAYOUZHAN,    //加油站
    }

    public static enum ConfigType {
        CONFIG_PHONE,
        CONFIG_MAIL,
        CONFIG_PWD_RESET,
        CONFIG_MAIL_SUB,
        CONFIG_PUSH_FLAG,
        CONFIG_FEEDBACK,
        CONFIG_APP_UPDATE,
        CONFIG_ABOUT_US,
    }

    /**
     * 接口返回结果定义
     */
    public static enum ResultCode {
        /**
         * RESULT_OK is declared first and so has ordinal 0; the error codes follow in declaration
         * order.
         */
        RESULT_OK,
        RESULT_ERROR,
        RESULT_ERROR_SYS,
        RESULT_ERROR_SID, // sid错误
        RESULT_ERROR_USER_EXSIT,
        RESULT_ERROR_USERORPWD_NULL,
        RESULT_ERROR_LOGIN_PWD_WRONG, // 登录密码错误
        RESULT_ERROR_REG_INFO_NULL,
        RESULT_ERROR_REG_USERNAME_INVALID,
        RESULT_ERROR_REG_RELATION_DUPLICATE,
        RESULT_ERROR_REG_EMAIL_INVALID,
        RESULT_ERROR_REG_EMAIL_ALREADY_REGISTED,
        RESULT_ERROR_TUAN_ID_INVALID,
        RESULT_ERROR_APP_ALREADY_NEWEST,
        RESULT_ERROR_APP_NEED_UPDATE,

    }
}
