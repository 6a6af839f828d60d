/*
 * Holds two logout-related string constants whose values are lowercase, unlike their names.
 */
package com.dratemex.model.event;

public class YXUserLogoutEvent {
    /**
     * 单例登录--被挤掉线
     */
    public static final String YX_REFRESH_USER = "yx_refresh_user";
    /**
     * app --普通用户使用
     */
    public static final String YX_REFRESH_USER_APP = "yx_refresh_user_app";
}
