/*
 * Int constants for how the indicator moves between pages; BaseDrawer creates an ArgbEvaluator
 * only for SCALE and COLOR.
 */
package com.cyrorel.lib.views.def;

public  interface IndicatorSlideMode {
    /**
     * 平切 (ViewPager.OnPageChangeListener)
     */
    public static final int NORMAL = 0;
    /**
     * 平滑切换 (ViewPager.PageTransformer)
     */
    public static final  int   SMOOTH = 2;
    /**
     * 蠕虫切换
     */
    public static final  int   WORM = 3;
    /**
     * 滑块放大效果
     */
    public static final  int   SCALE = 4;
    /**
     * 颜色渐变切换
     */
    public static final  int   COLOR = 5;
}
