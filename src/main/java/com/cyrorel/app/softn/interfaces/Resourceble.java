/*
 * A side-menu entry: its name and icon.
 */
package com.cyrorel.app.softn.interfaces;

public interface Resourceble {
    int getImageRes();

    String getName();
}
