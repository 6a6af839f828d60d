/*
 * Holds one bar background as exactly one of three sources: a color int, a color resource or a
 * drawable resource. Each setter fills its own field and resets the other two to their unset
 * markers, -1 for resource ids and the marker value for color, so readers can tell which source is
 * active. transparent() instead picks color 0.
 */
package com.cyrorel.lib.bar.bean;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import java.util.Objects;

/**
 * Description:背景颜色
 *
 **/
public class BarBackground {

    @ColorInt
    private int color;

    @ColorRes
    private int colorRes;
    @DrawableRes
    private int drawableRes;

    public static BarBackground newInstance() {
        BarBackground background = new BarBackground();
        background.defaultBg();
        return background;
    }

    public int getColor() {
        return color;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    /**
     * 设置颜色
     *
     * @param color 颜色
     */
    public void setColor(@ColorInt int color) {
        // Both resource ids go to -1, so the color int is the only source left set.
        colorRes = -1;
        drawableRes = -1;
        this.color = color;
    }

    /**
     * 设置颜色资源
     *
     * @param colorRes 颜色资源
     */
    public void setColorRes(@ColorRes int colorRes) {
        // -16777217 标记未设置颜色
        this.color = -16777217;
        drawableRes = -1;
        this.colorRes = colorRes;
    }

    /**
     * 设置Drawable资源
     *
     * @param drawableRes Drawable资源
     */
    public void setDrawableRes(@DrawableRes int drawableRes) {
        this.color = -16777217;
        colorRes = -1;
        this.drawableRes = drawableRes;
    }

    /**
     * 透明
     */
    public void transparent() {
        color = 0;
        colorRes = -1;
        drawableRes = -1;
    }

    public void defaultBg() {
        color = -16777217;
        colorRes = -1;
        drawableRes = -1;
    }


    /**
     * The argument must not be null. All three fields are copied, so this object then selects the
     * same source as the argument.
     */
    public void update(BarBackground background) {
        if (equals(background)) {
            return;
        }
        this.color = background.color;
        this.colorRes = background.colorRes;
        this.drawableRes = background.drawableRes;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check comes first, so null yields false. Equality compares all three
        // fields, which matches what hashCode hashes.
        if (!(obj instanceof BarBackground)) {
            return false;
        }

        if (this == obj) {
            return true;
        }
        BarBackground background = (BarBackground) obj;
        return color == background.color && colorRes == background.colorRes && drawableRes == background.drawableRes;
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, colorRes, drawableRes);
    }
}
