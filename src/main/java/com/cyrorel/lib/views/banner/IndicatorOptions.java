/*
 * Settings of a page indicator: orientation, style (circle, dash, round rect), slide mode, page
 * count and current page with its scroll progress, slider sizes, gap and colours.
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
    private float slideProgress;
    private float normalSliderWidth;
    private float checkedSliderWidth;
    private float sliderHeight;
    private float sliderGap;
    private int normalSliderColor = 0xFF8C18;
    private int checkedSliderColor = 0xFF8C6C;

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

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public float getSlideProgress() {
        return slideProgress;
    }

    public void setSlideProgress(float slideProgress) {
        this.slideProgress = slideProgress;
    }

    public float getNormalSliderWidth() {
        return normalSliderWidth;
    }

    public void setNormalSliderWidth(float normalSliderWidth) {
        this.normalSliderWidth = normalSliderWidth;
    }

    public float getCheckedSliderWidth() {
        return checkedSliderWidth;
    }

    public void setCheckedSliderWidth(float checkedSliderWidth) {
        this.checkedSliderWidth = checkedSliderWidth;
    }

    public float getSliderHeight() {
        return sliderHeight;
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    public float getSliderGap() {
        return sliderGap;
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
    }

    public int getNormalSliderColor() {
        return normalSliderColor;
    }

    public void setNormalSliderColor(int normalSliderColor) {
        this.normalSliderColor = normalSliderColor;
    }

    public int getCheckedSliderColor() {
        return checkedSliderColor;
    }

    public void setCheckedSliderColor(int checkedSliderColor) {
        this.checkedSliderColor = checkedSliderColor;
    }
}
