package com.cyrorel.lib.views.def;

/**
 * Int page layout constants; apart from NORMAL each is a distinct power of two, and MULTI_PAGE is
 * deprecated.
 */
public interface PageStyle {

    /**
     * 正常
     */
    public static final int NORMAL = 0;

    /**
     * 多页
     */
    @Deprecated
    public static final int MULTI_PAGE = 2;

    /**
     * 多页叠加
     */
    public static final int MULTI_PAGE_OVERLAP = 4;

    /**
     * 多页缩放
     */
    public static final int MULTI_PAGE_SCALE = 8;
}
