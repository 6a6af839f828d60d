/*
 * Describes one plugin button in the chat extension panel: its name, code, jump URL, icon, header
 * flag, local id and page title. It also carries a click listener that receives the current
 * Fragment, the RongExtension and this plugin. Every string getter turns null into the empty
 * string. The listener can be supplied only through the full constructor.
 */
package com.dratemex.model;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

/**
 * 插件视图model
 */
public class ChatExtPlugin {

    /**
     * 按钮名称
     */
    private String menuName;
    /**
     * 按钮CODE
     */
    private String menuCode;
    /**
     * 跳转链接
     */
    private String jumpUrl;
    /**
     * 图标名称
     */
    private String menuIcon;
    /**
     * 是否显示头部
     */
    private String activtityShowHeader;
    /**
     * 本地插件
     */
    private String menuId;

    /**
     * 标题
     */
    private String activityTitle;
    /**
     * This is set only by the full constructor and read through its getter. It stays null
     * when the no-argument constructor is used.
     */
    private OnChatExtPluginClickListener mOnChatExtPluginClickListener;

    public OnChatExtPluginClickListener getOnChatExtPluginClickListener() {
        return mOnChatExtPluginClickListener;
    }

    public String getActivityTitle() {
        return activityTitle == null ? "" : activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    /**
     * 点击监听事件
     */
    public interface OnChatExtPluginClickListener {
        /**
         * The callback gets the hosting Fragment and the RongExtension alongside this plugin, so a
         * handler can act on the chat view that was clicked.
         */
        void onClickPlugin(Fragment currentFragment, RongExtension chatExtension, ChatExtPlugin chatExtPlugin);
    }

    /**
     * This leaves every field null, so the getters return empty strings and no click listener is
     * attached.
     */
    public ChatExtPlugin() {
    }

    /**
     * All fields are assigned as given. Null strings are stored and only normalised by the
     * getters.
     */
    public ChatExtPlugin(String menuName, String menuCode, String jumpUrl, String menuIcon,
                         String activtityShowHeader, String menuId, String activityTitle,
                         OnChatExtPluginClickListener onChatExtPluginClickListener) {
        this.menuName = menuName;
        this.menuCode = menuCode;
        this.jumpUrl = jumpUrl;
        this.menuIcon = menuIcon;
        this.activtityShowHeader = activtityShowHeader;
        this.menuId = menuId;
        this.activityTitle = activityTitle;
        this.mOnChatExtPluginClickListener = onChatExtPluginClickListener;
    }

    public String getMenuName() {
        return menuName == null ? "" : menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuCode() {
        return menuCode == null ? "" : menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getJumpUrl() {
        return jumpUrl == null ? "" : jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getMenuIcon() {
        return menuIcon == null ? "" : menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    /**
     * The header flag is kept as a string, not a boolean, and comes back as the empty string when
     * null.
     */
    public String getActivtityShowHeader() {
        return activtityShowHeader == null ? "" : activtityShowHeader;
    }

    public void setActivtityShowHeader(String activtityShowHeader) {
        this.activtityShowHeader = activtityShowHeader;
    }

    public String getMenuId() {
        return menuId == null ? "" : menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
