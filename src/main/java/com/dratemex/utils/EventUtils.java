/*
 * Posts app events on the default EventBus, so senders need not build event objects or decide
 * which events are sticky. Some events are typed objects: logout, login, voice text, group, IM and
 * skin test. Others are bare String tags that subscribers must match by value. Sticky posts (kick
 * logout, chat-list refresh, IM login, phone binding and intercom state) stay cached on the bus
 * and reach subscribers that register later. All other posts reach only the subscribers registered
 * at posting time. register skips targets that are already registered, because EventBus throws
 * when the same subscriber registers twice.
 */
package com.dratemex.utils;

import com.dratemex.model.VoiceTextModel;
import com.dratemex.model.action.WatchEvent;
import com.dratemex.model.event.CommonEvent;
import com.dratemex.model.event.GroupEnvent;
import com.dratemex.model.event.GroupUpdateEvent;
import com.dratemex.model.event.IMChatListEvent;
import com.dratemex.model.event.IMMessageEvent;
import com.dratemex.model.event.IMSystemSignEvent;
import com.dratemex.model.event.IMSystemStatusEvent;
import com.dratemex.model.event.NetworkChangeEvent;
import com.dratemex.model.event.PatTopMenuEvent;
import com.dratemex.model.event.SkinTestEvent;
import com.dratemex.model.event.UserLoginEvent;
import com.dratemex.model.event.UserLoginWeChatEvent;
import com.dratemex.model.event.UserLogoutEvent;
import com.dratemex.model.event.UserLoingCommEvent;
import com.dratemex.model.event.VoiceTextEvent;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    /**
     * These tags are posted as plain String events, and every String subscriber receives every
     * string post. Handlers must therefore compare the value before acting.
     */
    public static final String EVENT_REFRESH_USER = "EVENT_REFRESH_USER";
    public static final String EVENT_REFRESH_CONTACT = "EVENT_REFRESH_CONTACT";
    public static final String EVENT_USE_POLICY = "EVENT_USE_POLICY";



    public static void refreshPatTopMenu() {
        EventBus.getDefault().post(new PatTopMenuEvent());
    }

    public static void refreshUserBind() {
        // This literal differs from EVENT_REFRESH_USER, so subscribers tell the two refreshes
        // apart by value.
        EventBus.getDefault().post("yx_refresh_user");
    }

    /**
     * 刷新用户
     */
    public static void refreshUser() {
        EventBus.getDefault().post(EVENT_REFRESH_USER);
    }


    /**
     * 帐号在其他设备登录
     */
    public static void postLogout() {
        EventBus.getDefault().post(new UserLogoutEvent("kick_user"));
    }

    public static void postKickLogout() {
        // This is the same event as postLogout, but sticky, so a screen that registers after the
        // post still receives it.
        EventBus.getDefault().postSticky(new UserLogoutEvent("kick_user"));
    }

    public static void postWebLogin() {
        EventBus.getDefault().post(new CommonEvent("yx_web_login"));
    }

    //后台调用登录
    public static void postLogin() {
        EventBus.getDefault().post(new CommonEvent("yx_re_login"));
    }
    //语音转文字
    public static void postVoiceText(String who, VoiceTextModel msgText) {
        EventBus.getDefault().post(new VoiceTextEvent(who, msgText));
    }

    public static void postRefreshContact() {
        EventBus.getDefault().post(EVENT_REFRESH_CONTACT);
    }

    public static void refreshGroupList() {
        EventBus.getDefault().post(new GroupEnvent(4, ""));
    }

    public static void postIMSystemEvent(String who, String msg) {
        // The constructor takes msg first and who second, which is the reverse of this method's
        // parameters.
        EventBus.getDefault().post(new IMSystemStatusEvent(msg, who));
    }

    public static void refreshIMChatPat() {
        EventBus.getDefault().post(new IMSystemSignEvent());
    }

    public static void postGroupChanged(String msg) {
        EventBus.getDefault().post(new GroupUpdateEvent(msg));
    }

    public static void postWeChatLogin(String code, String fromTo) {
        UserLoginWeChatEvent event = new UserLoginWeChatEvent();
        event.setCode(code);
        // fromTo is carried in the event's url field.
        event.setUrl(fromTo);
        EventBus.getDefault().post(event);
    }


    public static void refreshIMChatList() {
        IMChatListEvent event = new IMChatListEvent("EVENT_REFRESH_CHAT_LIST");
        // A sticky post replaces the previous sticky event of the same class, so only the latest
        // chat-list refresh is kept.
        EventBus.getDefault().postSticky(event);
    }

    public static void refreshCIMForceMsg() {
        // Same event class as refreshIMChatList, but not sticky and with a different tag.
        IMChatListEvent event = new IMChatListEvent("EVENT_REFRESH_FORCE_MSG");
        EventBus.getDefault().post(event);
    }


    /**
     * 用户使用政策提示
     */
    public static void postUsePolicy() {
        EventBus.getDefault().post(EVENT_USE_POLICY);
    }


    /**
     * 确定后刷新页面
     */
    public static void postFinishRegister() {
        // Posts the same string value as EVENT_USE_POLICY, so it reaches the same subscribers as
        // postUsePolicy and is handled identically.
        EventBus.getDefault().post("EVENT_USE_POLICY");
    }



    /**
     * 观测提醒
     */
    public static void postWatch() {
        EventBus.getDefault().post(new WatchEvent());
    }


    /**
     * 网络状态发生变化
     *
     * @param msg
     */
    public static void postNetwork(String msg) {
        NetworkChangeEvent event = new NetworkChangeEvent(msg);
        EventBus.getDefault().post(event);
    }


    /**
     * 刷新消息
     */
    public static void refreshMsgList(String userId, String userName, String headUrl) {
        IMMessageEvent event = new IMMessageEvent();
        event.setUserId(userId);
        event.setHeadUrl(headUrl);
        event.setUserName(userName);
        EventBus.getDefault().post(event);
    }


    public static void imLoginEvent() {
        UserLoginEvent event = new UserLoginEvent();
        EventBus.getDefault().postSticky(event);
    }

    public static void imLoginBindPhoneEvent() {
        UserLoingCommEvent event = new UserLoingCommEvent("YX_BIND_PHONE");
        EventBus.getDefault().postSticky(event);
    }

    public static	void imIntercomEvent(boolean phone) {
        // The flag chooses between two tags on one event class, and the sticky copy keeps only the
        // latest choice.
        UserLoingCommEvent event = phone ? new UserLoingCommEvent("YX_INTERCOMM") :
                new UserLoingCommEvent("YX_INTERCOMM_NOT");
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 普通的刷新事件
     */
    public static void postCommon(String value) {
        // The tag is fixed, and the caller's value travels in the msg field.
        CommonEvent event = new CommonEvent("yx_refresh_collect");
        event.msg = value;
        EventBus.getDefault().post(event);
    }

    public static void postSkinResult(String patInHosId, String orderMainId, boolean isGroup){
        SkinTestEvent event = new SkinTestEvent();
        event.setPatInHosId(patInHosId);
        event.setOrderMainId(orderMainId);
        event.setExecuteOrder(isGroup);
        EventBus.getDefault().post(event);
    }


    public static void postSkinResult(String patInHosId, String orderMainId, boolean isGroup, String id, String skinTestTimes, String skinTestTimesUnit) {
        // Unlike the shorter overload, this one also sets the record id and skin-test time fields,
        // which the shorter overload leaves unset.
        SkinTestEvent event = new SkinTestEvent();
        event.setPatInHosId(patInHosId);
        event.setOrderMainId(orderMainId);
        event.setExecuteOrder(isGroup);
        event.setRecordid(id);
        event.setSkinTestTimes(skinTestTimes);
        event.setSkinTestTimesUnit(skinTestTimesUnit);
        EventBus.getDefault().post(event);
    }


    /**
     * 注册事件
     *
     * @param target 所在的类
     */
    public static void register(Object target) {
        if (!EventBus.getDefault().isRegistered(target)) EventBus.getDefault().register(target);
    }

    /**
     * 发送事件
     *
     * @param type --EventBusTag
     */
    public static void post(Object type) {
        // Posts any object as it is, whether a string tag or a typed event.
        EventBus.getDefault().post(type);
    }


}
