/*
 * Holds the state of one top menu entry: its label, an int type, whether it is visible and whether
 * it is selected, all changed through plain setters.
 */
package com.dratemex.model;

public class TopMenuModel {

    boolean isSelected;
    /**
     * Defaults to true, so an entry built with the no-argument constructor is visible while its
     * label stays null and its type 0.
     */
    boolean isShow = true;
    String menuString;

    public String getMenuString() {
        return menuString;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TopMenuModel(String menuString, int type, boolean isShow) {
        // This form always starts unselected; the four-argument form lets the caller choose.
        isSelected = false;
        this.menuString = menuString;
        this.type = type;
        this.isShow = isShow;
    }

    public void setMenuString(String menuString) {
        this.menuString = menuString;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public TopMenuModel() {
    }

    public TopMenuModel(String menuString, boolean isSelected, int type, boolean isShow) {
        this.isSelected = isSelected;
        this.menuString = menuString;
        this.type = type;
        this.isShow = isShow;
    }
}
