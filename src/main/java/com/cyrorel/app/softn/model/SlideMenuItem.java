/*
 * One entry of the PDF screen's side menu (name and icon).
 */
package com.cyrorel.app.softn.model;

import com.cyrorel.app.softn.interfaces.Resourceble;

public class SlideMenuItem implements Resourceble {
    private final String name;
    private final int imageRes;

    public SlideMenuItem(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getImageRes() {
        return imageRes;
    }
}
