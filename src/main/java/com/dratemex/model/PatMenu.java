/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class PatMenu implements Serializable {

    private int imageId;

    public PatMenu() {
    }

    public PatMenu(String menuTitle, int imageId) {
        this.menuTitle = menuTitle;
        this.imageId = imageId;
    }
    private String menuTitle;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }
}
