/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class AppMenuSetModel implements Serializable {

    private List<GroupMenuModel> app;
    private List<GroupMenuModel> appBanner;
    private List<GroupMenuModel> appBottom;
    private List<GroupMenuModel> appHead;
    private List<GroupMenuModel> children;
    private String data;
    private List<IsoConfigFunModel> level1Fun;
    private String menuCode;
    private String menuName;
    private List<GroupMenuModel> setting;
    private boolean one;

    public List<GroupMenuModel> getApp() {
        return app;
    }

    public void setApp(List<GroupMenuModel> app) {
        this.app = app;
    }

    public List<GroupMenuModel> getAppBanner() {
        return appBanner;
    }

    public void setAppBanner(List<GroupMenuModel> appBanner) {
        this.appBanner = appBanner;
    }

    public List<GroupMenuModel> getAppBottom() {
        return appBottom;
    }

    public void setAppBottom(List<GroupMenuModel> appBottom) {
        this.appBottom = appBottom;
    }

    public List<GroupMenuModel> getAppHead() {
        return appHead;
    }

    public void setAppHead(List<GroupMenuModel> appHead) {
        this.appHead = appHead;
    }

    public List<GroupMenuModel> getChildren() {
        return children;
    }

    public void setChildren(List<GroupMenuModel> children) {
        this.children = children;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<IsoConfigFunModel> getLevel1Fun() {
        return level1Fun;
    }

    public void setLevel1Fun(List<IsoConfigFunModel> level1Fun) {
        this.level1Fun = level1Fun;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public List<GroupMenuModel> getSetting() {
        return setting;
    }

    public void setSetting(List<GroupMenuModel> setting) {
        this.setting = setting;
    }

    public boolean isOne() {
        return one;
    }

    public void setOne(boolean one) {
        this.one = one;
    }
}
