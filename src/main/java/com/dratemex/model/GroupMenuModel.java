/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class GroupMenuModel implements Serializable {

    private String activityTitle;
    private String activtityShowHeader;
    private List<GroupMenuModel> children;
    private String clinicId;
    private String countNum;
    private String data;
    private String extra;
    private String funKey;
    private String functionName;
    private String hasChild;
    private int imgRes;
    private String isMZ;
    private String jumpUrl;
    private List<GroupMenuModel> list;
    private String menuCode;
    private String menuIcon;
    private String menuName;
    private String name;
    private String optName;
    private String optType;
    private String pageUrl;
    private String platformId;
    private String platformName;
    private String rightTitle;
    /** colour of the right-hand label; rows that set no colour (the version row) show it grey */
    private String rightTitleColor = "#999999";
    private String sub_menu;
    private String title;
    private String top;
    private String type;
    private boolean checked;
    private boolean empty;
    private boolean one;
    private boolean showSwitch;
    private boolean switchVal;
    private String menuId;

    public GroupMenuModel() {
    }

    public GroupMenuModel(String optType, String optName, int imgRes) {
        this.optType = optType;
        this.optName = optName;
        this.imgRes = imgRes;
    }
    private int patCount;

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivtityShowHeader() {
        return activtityShowHeader;
    }

    public void setActivtityShowHeader(String activtityShowHeader) {
        this.activtityShowHeader = activtityShowHeader;
    }

    public List<GroupMenuModel> getChildren() {
        return children;
    }

    public void setChildren(List<GroupMenuModel> children) {
        this.children = children;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getCountNum() {
        return countNum;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getFunKey() {
        return funKey;
    }

    public void setFunKey(String funKey) {
        this.funKey = funKey;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getHasChild() {
        return hasChild;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getIsMZ() {
        return isMZ;
    }

    public void setIsMZ(String isMZ) {
        this.isMZ = isMZ;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public List<GroupMenuModel> getList() {
        return list;
    }

    public void setList(List<GroupMenuModel> list) {
        this.list = list;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOptName() {
        return optName;
    }

    public void setOptName(String optName) {
        this.optName = optName;
    }

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public String getRightTitleColor() {
        return rightTitleColor;
    }

    public void setRightTitleColor(String rightTitleColor) {
        this.rightTitleColor = rightTitleColor;
    }

    public String getSub_menu() {
        return sub_menu;
    }

    public void setSub_menu(String sub_menu) {
        this.sub_menu = sub_menu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isOne() {
        return one;
    }

    public void setOne(boolean one) {
        this.one = one;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    public boolean isSwitchVal() {
        return switchVal;
    }

    public void setSwitchVal(boolean switchVal) {
        this.switchVal = switchVal;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public int getPatCount() {
        return patCount;
    }

    public void setPatCount(int patCount) {
        this.patCount = patCount;
    }
}
