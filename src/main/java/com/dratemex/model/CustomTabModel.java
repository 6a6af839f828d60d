/*
 * A bottom tab of the smart home screen: title and its selected/unselected icons.
 */
package com.dratemex.model;

import com.flyco.tablayout.listener.CustomTabEntity;

public class CustomTabModel implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public CustomTabModel(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
