/*
 * Declares the name, icon and uri an item supplies for display.
 */
package com.cyrorel.lib.model;


public interface IShowDef {


    String showName();

    int showIcons();

    String showUri();


}
