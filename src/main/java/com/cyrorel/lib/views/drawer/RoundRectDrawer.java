/*
 * Draws the indicator's bars with rounded ends.
 */
package com.cyrorel.lib.views.drawer;

import android.graphics.Canvas;

import com.cyrorel.lib.views.banner.IndicatorOptions;

public class RoundRectDrawer extends RectDrawer {

    public RoundRectDrawer(IndicatorOptions indicatorOptions) {
        super(indicatorOptions);
    }

    @Override
    protected void drawDash(Canvas canvas) {
        float r = mIndicatorOptions.getSliderHeight() / 2;
        canvas.drawRoundRect(mRectF, r, r, mPaint);
    }
}
