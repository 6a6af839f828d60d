/*
 * Settings of a page indicator: orientation, style (circle, dash, round rect), slide mode, page
 * count and current page, slider sizes, gap and colours.
 */
package com.cyrorel.lib.views.banner;

import android.content.res.Resources;

import com.cyrorel.lib.views.def.IndicatorSlideMode;

public class IndicatorOptions {

    private int orientation = 0;
    private int indicatorStyle = 0;
    private int slideMode = IndicatorSlideMode.NORMAL;
    private int pageSize;
    private int currentPosition;
    private float normalSliderWidth;
    private float checkedSliderWidth;
    private float sliderHeight;
    private float sliderGap;
    private int normalSliderColor;
    private int checkedSliderColor;

    public IndicatorOptions() {
        float d = Resources.getSystem().getDisplayMetrics().density;
        normalSliderWidth = 8 * d;
        checkedSliderWidth = 8 * d;
        sliderHeight = 4 * d;
        sliderGap = 8 * d;
        normalSliderColor = 0xFFD8D8D8;
        checkedSliderColor = 0xFF6C6D72;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public float getNormalSliderWidth() {
        return normalSliderWidth;
    }

    public float getCheckedSliderWidth() {
        return checkedSliderWidth;
    }

    public float getSliderHeight() {
        return sliderHeight;
    }

    public float getSliderGap() {
        return sliderGap;
    }

    public int getNormalSliderColor() {
        return normalSliderColor;
    }

    public int getCheckedSliderColor() {
        return checkedSliderColor;
    }
}
