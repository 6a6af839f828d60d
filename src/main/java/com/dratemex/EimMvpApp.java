/*
 * Process-wide static state shared by the IM and login parts of the app. It holds single-slot
 * listener fields for IM messages, login timeout, kick-off re-login and app restart, plus a
 * dark-mode flag and the current user. It also keeps two shared maps of request parameters and
 * HTTP headers that later requests can read. Every setter replaces the previous value, and each
 * getter returns null until its setter has run. initLibAndXUtils should run once with the
 * Application before the helper, Hawk or xUtils libraries are used.
 */
package com.dratemex;

import com.dratemex.utils.GlobalVar;
import android.app.Application;

import cn.rongcloud.ResultHead;

import com.dratemex.model.GroupInfo;
import com.dratemex.model.NoticeModel;
import com.dratemex.model.NoticeSysModel;
import com.dratemex.model.UserModel;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.HLibrary;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public class EimMvpApp {
    //----------------------------接口回调监听--start-----------------------------

    //IM消息监听
    private static OnIMReceiveListener onIMReceiveListener;

    public static OnIMReceiveListener getOnIMReceiveListener() {
        return onIMReceiveListener;
    }

    /**
     * Only one IM listener is kept; a later call replaces the earlier one and passing null clears
     * it.
     */
    public static void setOnIMReceiveListener(OnIMReceiveListener onIMReceiveListener) {
        EimMvpApp.onIMReceiveListener = onIMReceiveListener;
    }

    /**
     * Public field read and written directly as well as through the two accessors below, so all
     * three see the same value.
     */
    public static boolean isDarkMode = false;

    /**
     * 是否是深色模式
     */
    public static boolean isIsDarkMode() {
        return isDarkMode;
    }

    /**
     * 设置是否为深色模式
     */
    public static void setIsDarkMode(boolean isDarkMode) {
        EimMvpApp.isDarkMode = isDarkMode;
    }

    public interface OnIMReceiveListener {
        /**
         * IM消息
         */
        void onIMReceiver(NoticeModel noticeModel);

        /**
         * 系统消息
         */
        void onIMSysReceiver(NoticeSysModel noticeSysModel);

        /**
         * 刷新用户信息
         */
        void onRefreshUserInfo(ResultHead resUser);

        /**
         * 刷新群组
         */
        void onRefreshGroupInfo(GroupInfo groupInfo);
    }

    //-----------------------服务端登录超时------------------
    //登录超时回调通知
    private static OnLoginOutDateListener mOnLoginOutDateListener;
    /**
     * Kept apart from the login-timeout slot, so setting one listener never affects the other.
     */
    private static OnKickReLoginListener mOnKickReLoginListener;

    public static OnLoginOutDateListener getOnLoginOutDateListener() {
        return mOnLoginOutDateListener;
    }

    public static OnKickReLoginListener getOnKickReLoginListener() {
        return mOnKickReLoginListener;
    }

    public static void setOnKickReLoginListener(OnKickReLoginListener onKickReLoginListener) {
        mOnKickReLoginListener = onKickReLoginListener;
    }

    public static void setOnLoginOutDateListener(OnLoginOutDateListener onLoginOutDateListener) {
        mOnLoginOutDateListener = onLoginOutDateListener;
    }

    public interface OnLoginOutDateListener {
        void onLoginOutDate();

        void onLoginReLogin();
    }

    //被踢下线后重新登录监听
    public interface OnKickReLoginListener {
        void onReLogin();

        void onCancel();
    }

    //重启应用监听
    private static OnReStartDateListener mOnReStartDateListener;

    /**
     * Returns the same field as getOnLoginOutDateListener.
     */
    public static OnLoginOutDateListener getmOnLoginOutDateListener() {
        return mOnLoginOutDateListener;
    }

    public static OnReStartDateListener getOnReStartDateListener() {
        return mOnReStartDateListener;
    }

    public static void setOnReStartDateListener(OnReStartDateListener onReStartDateListener) {
        mOnReStartDateListener = onReStartDateListener;
    }

    public interface OnReStartDateListener {
        void onReStartApp();
    }


    //----------------------------接口回调监听--end------------------------------

    private static UserModel mCurrentUser;

    public static UserModel getCurrentUser() {
        return mCurrentUser;
    }

    public static void setCurrentUser(UserModel currentUser) {
        mCurrentUser = currentUser;
    }


    /**
     * Both maps live for the whole process; entries build up across calls, and only HTTP_HEADER
     * has a clear method here.
     */
    public static final Map<String, String> INIT_PARAMS = new HashMap<>();
    public static final Map<String, String> HTTP_HEADER = new HashMap<>();

    /**
     * Builds a copy of params (an empty map when null), overwrites appType and versionCode in it,
     * merges it into INIT_PARAMS and returns the shared map, not the copy; for example params
     * {a=1}, "x", "3" adds a=1, appType=x, versionCode=3 and keeps older keys.
     */
    public static Map<String, String> initReqParam(String appType, String versionCode, Map<String, String> params) {
        // Copying first keeps the two put calls from writing into the caller's map.
        Map<String, String> reqParams = new HashMap<>(params == null ? new HashMap<>() : params);
        reqParams.put("appType", appType);
        reqParams.put("versionCode", versionCode);
        INIT_PARAMS.putAll(reqParams);
        return INIT_PARAMS;
    }

    /**
     * Returns the live shared map, so changes made by the caller reach every later user of
     * INIT_PARAMS.
     */
    public static Map<String, String> appendReqParam(String key, String value) {
        INIT_PARAMS.put(key, value);
        return INIT_PARAMS;
    }

    public static Map<String, String> appendHeader(String key, String value) {
        HTTP_HEADER.put(key, value);
        return HTTP_HEADER;
    }

    public static void clearHeader() {
        HTTP_HEADER.clear();
    }

    /**
     * The order matters only in that each library is initialised before its debug flag is set;
     * Hawk storage needs this init before any read or write.
     */
    public static void initLibAndXUtils(Application application, boolean debug) {
        //library
        HLibrary.getInstance().init(application);
        HLibrary.setDebug(debug);
        //hawk
        Hawk.init(application).build();
        //server addresses from the gateway the user saved
        GlobalVar.assignBaseUrl();
        //xUtils3
        x.Ext.init(application);
        x.Ext.setDebug(debug);
    }
}
