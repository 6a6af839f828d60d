/*
 * One tab of the bottom bar (MyCommonTablayout): its title, its code and its icons, either as
 * drawable ids or as icon URLs.
 */
package com.dratemex.widget.interfaces;

public interface MyCustomTabEntity {

    String getTabTitle();

    String getCode();

    int getTabSelectedResId();

    int getTabUnselectedResId();

    String getTabSelectedUrl();

    String getTabUnselectedUrl();
}
