/*
 * Bean describing one menu entry: string attributes for its title, target, icon, grouping and
 * display, plus an int resource id. There are two constructors. The no-argument one marks resId as
 * -1. The two-argument one fills the title, the menu name and resId together. Every other
 * attribute is set only through its setter and stays null otherwise.
 */
package com.dratemex.model;

public class MenuModel {
    private String URL;
    private String ACTIVITY_TITLE;
    // activity
    private String ACTIVITY_ANDROID;
    // 图标
    private String ICON_ANDROID;
    // 菜单名称
    private String MENU_NAME;
    private String TYPE;
    private String TOP_SPACE;
    private String MENU_NAME_SHOW;
    private String SHOW_WHERE;
    private String IS_NEED_BIND_BL;
    private String GROUP;
    private String MENU_ICON_URL;
    private String GROUP_TAB;
    /**
     * The misspelling ACTIVTITY is shared by the field and both accessors. If any one of them is
     * renamed, rename the others too, so the getter and setter names still match the field.
     */
    private String ACTIVTITY_HIDETITLE;
    /**
     * -1 is set only by the no-argument constructor and means no resource id. Any other value
     * comes from the two-argument constructor or from setResId.
     */
    private int resId;

    public MenuModel() {
        resId = -1;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * The title is copied into MENU_NAME as well, so both fields start out equal. MENU_NAME_SHOW
     * is left null.
     */
    public MenuModel(String aCTIVITY_TITLE, int resId) {
        ACTIVITY_TITLE = aCTIVITY_TITLE;
        this.resId = resId;
        setMENU_NAME(aCTIVITY_TITLE);
    }

    public String getGROUP_TAB() {
        return GROUP_TAB;
    }

    public void setGROUP_TAB(String gROUP_TAB) {
        GROUP_TAB = gROUP_TAB;
    }

    public String getMENU_ICON_URL() {
        return MENU_ICON_URL;
    }

    public void setMENU_ICON_URL(String mENU_ICON_URL) {
        MENU_ICON_URL = mENU_ICON_URL;
    }

    public String getGROUP() {
        return GROUP;
    }

    public void setGROUP(String gROUP) {
        GROUP = gROUP;
    }

    public String getIS_NEED_BIND_BL() {
        return IS_NEED_BIND_BL;
    }

    public void setIS_NEED_BIND_BL(String iS_NEED_BIND_BL) {
        IS_NEED_BIND_BL = iS_NEED_BIND_BL;
    }

    public String getSHOW_WHERE() {
        return SHOW_WHERE;
    }

    public void setSHOW_WHERE(String sHOW_WHERE) {
        SHOW_WHERE = sHOW_WHERE;
    }

    public String getMENU_NAME_SHOW() {
        return MENU_NAME_SHOW;
    }

    public void setMENU_NAME_SHOW(String mENU_NAME_SHOW) {
        MENU_NAME_SHOW = mENU_NAME_SHOW;
    }

    public String getTOP_SPACE() {
        return TOP_SPACE;
    }

    public void setTOP_SPACE(String tOP_SPACE) {
        TOP_SPACE = tOP_SPACE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String tYPE) {
        TYPE = tYPE;
    }

    public String getMENU_NAME() {
        return MENU_NAME;
    }

    public void setMENU_NAME(String mENU_NAME) {
        MENU_NAME = mENU_NAME;
    }

    public String getACTIVITY_ANDROID() {
        return ACTIVITY_ANDROID;
    }

    public void setACTIVITY_ANDROID(String aCTIVITY_ANDROID) {
        ACTIVITY_ANDROID = aCTIVITY_ANDROID;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String uRL) {
        URL = uRL;
    }

    public String getICON_ANDROID() {
        return ICON_ANDROID;
    }

    public void setICON_ANDROID(String iCON_ANDROID) {
        ICON_ANDROID = iCON_ANDROID;
    }

    public String getACTIVITY_TITLE() {
        return ACTIVITY_TITLE;
    }

    public void setACTIVITY_TITLE(String aCTIVITY_TITLE) {
        ACTIVITY_TITLE = aCTIVITY_TITLE;
    }

    public String getACTIVTITY_HIDETITLE() {
        return ACTIVTITY_HIDETITLE;
    }

    public void setACTIVTITY_HIDETITLE(String aCTIVTITY_HIDETITLE) {
        ACTIVTITY_HIDETITLE = aCTIVTITY_HIDETITLE;
    }

    /**
     * Returns only the display-name field, not MENU_NAME or ACTIVITY_TITLE. For entries built with
     * either constructor it returns null until setMENU_NAME_SHOW is called.
     */
    @Override
    public String toString() {
        return MENU_NAME_SHOW;
    }

}
