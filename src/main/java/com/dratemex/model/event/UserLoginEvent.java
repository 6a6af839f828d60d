/*
 * Holds only string constants for login-related events, each equal to its own name, with no fields
 * or methods of its own.
 */
package com.dratemex.model.event;

public class UserLoginEvent {
    /**
     * 需要加载intercomm
     */
    public static final String YX_INTERCOMM = "YX_INTERCOMM";
    /**
     * 拦截器配置
     */
    public static final String YX_INTERCOMM_NOT = "YX_INTERCOMM_NOT";
    /**
     * protelect 跨域问题...
     */
    public static final String YX_SELECTEDSYSTEM_ERR = "YX_SELECTEDSYSTEM_ERR";
    /**
     * 结束登录之外的界面
     */
    public static final String YX_FINISH_OTHER = "YX_FINISH_OTHER";
    /**
     * 刷新用户信息
     */
    public static final String YX_REFRESH_USER_HEAD = "YX_REFRESH_USER_HEAD";

    /**
     * 绑定手机号
     */
    public static final String YX_BIND_PHONE = "YX_BIND_PHONE";
}
