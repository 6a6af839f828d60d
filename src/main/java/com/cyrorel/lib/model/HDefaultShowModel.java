/*
 * Holds a name, icon id and uri for display, set through chained setters and read through the
 * IShowDef methods, which just delegate to the getters.
 */
package com.cyrorel.lib.model;

public class HDefaultShowModel implements IShowDef {

    /**
     * 显示名称
     */
    private String showName;
    /**
     * 显示图片
     */
    private int showIcons = 0;

    /**
     * 显示路径
     */
    private String showUri = null;

    public HDefaultShowModel() {
    }

    public String getShowName() {
        // A null name, as before setShowName is called, reads as an empty string, so showName
        // never returns null; getShowUri treats the uri the same way.
        return showName == null ? "" : showName;
    }

    public HDefaultShowModel setShowName(String showName) {
        this.showName = showName;
        return this;
    }

    public int getShowIcons() {
        return showIcons;
    }

    public HDefaultShowModel setShowIcons(int showIcons) {
        this.showIcons = showIcons;
        return this;
    }

    public String getShowUri() {
        return showUri == null ? "" : showUri;
    }

    public HDefaultShowModel setShowUri(String showUri) {
        this.showUri = showUri;
        return this;
    }

    @Override
    public String showName() {
        return getShowName();
    }

    @Override
    public int showIcons() {
        return getShowIcons();
    }

    @Override
    public String showUri() {
        return getShowUri();
    }
}
