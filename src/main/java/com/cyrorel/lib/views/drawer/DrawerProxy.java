/*
 * Forwards measuring and drawing to a drawer built by DrawerFactory from the options, so callers
 * keep one object while the style changes. onLayout is not forwarded.
 */
package com.cyrorel.lib.views.drawer;

import android.graphics.Canvas;

import com.cyrorel.lib.views.banner.IndicatorOptions;

public class DrawerProxy implements IDrawer {
    private IDrawer mIDrawer;
    private IndicatorOptions indicatorOptions;

    public DrawerProxy(IndicatorOptions indicatorOptions) {
        this.indicatorOptions = indicatorOptions;
        init(indicatorOptions);
    }

    private void init(IndicatorOptions indicatorOptions) {
        mIDrawer = DrawerFactory.createDrawer(indicatorOptions);
    }

    @Override
    public BaseDrawer.MeasureResult onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        return mIDrawer.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        mIDrawer.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Builds a fresh drawer, so widths measured by the old one are gone until onMeasure runs
     * again.
     */
    public DrawerProxy setIndicatorOptions(final IndicatorOptions indicatorOptions) {
        this.indicatorOptions = indicatorOptions;
        init(indicatorOptions);
        return this;
    }
}
