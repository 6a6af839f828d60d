/*
 * Declares a fluent builder for status bar and navigation bar appearance. It covers icon light
 * mode, a background given as a color, a color resource, a drawable resource or a whole
 * BarBackground, a separate lvl-prefixed set of the same background setters, transparency and
 * window fitting.
 */
package com.cyrorel.lib.bar.java;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.cyrorel.lib.bar.bean.BarBackground;

/**
 * Every setter returns an Operator, and the Javadoc says they return this, so calls chain. apply()
 * returns void, so it can only close a chain. background(BarBackground) takes the same three-way
 * choice that the color, colorRes and drawableRes setters make one at a time.
 */
public interface Operator {

    /**
     * 状态栏和导航栏的图标模式
     * <p>light : true , black</p>
     * <p>light : false , white</p>
     *
     * @param light 是否是黑色
     * @return this
     */
    Operator light(boolean light);

    /**
     * 状态栏和导航栏 全体 颜色
     *
     * @param color 颜色
     * @return this
     */
    Operator color(@ColorInt int color);

    /**
     * 状态栏和导航栏 全体 颜色资源
     *
     * @param colorRes 颜色资源
     * @return this
     */
    Operator colorRes(@ColorRes int colorRes);

    /**
     * 状态栏和导航栏 全体 图片
     *
     * @param drawable Drawable资源
     * @return this
     */
    Operator drawableRes(@DrawableRes int drawable);

    /**
     * 状态栏和导航栏 全体 背景颜色
     *
     * @param background 背景
     * @return this
     */
    Operator background(BarBackground background);

    /**
     * 状态栏和导航栏 默认 颜色
     *
     * @param color 颜色
     * @return this
     */
    Operator lvlColor(@ColorInt int color);

    /**
     * 状态栏和导航栏 默认 颜色资源
     *
     * @param colorRes 颜色资源
     * @return this
     */
    Operator lvlColorRes(@ColorRes int colorRes);

    /**
     * 状态栏和导航栏 默认 图片
     *
     * @param drawable Drawable资源
     * @return this
     */
    Operator lvlDrawableRes(@DrawableRes int drawable);

    /**
     * 状态栏和导航栏 默认 背景颜色
     *
     * @param background 背景
     * @return this
     */
    Operator lvlBackground(BarBackground background);

    /**
     * 透明
     *
     * @return this
     */
    Operator transparent();

    /**
     * 状态栏和导航栏是否适配窗口
     *
     * @param fitWindow 是否开启
     * @return this
     */
    Operator fitWindow(boolean fitWindow);

    /**
     * 应用配置
     */
    void apply();
}
