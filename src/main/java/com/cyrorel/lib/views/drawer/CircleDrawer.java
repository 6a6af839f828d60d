/*
 * Draws the indicator as a row of dots, the current page's dot in the checked colour and size.
 */
package com.cyrorel.lib.views.drawer;

import android.graphics.Canvas;

import com.cyrorel.lib.views.banner.IndicatorOptions;

public class CircleDrawer extends BaseDrawer {

    public CircleDrawer(IndicatorOptions indicatorOptions) {
        super(indicatorOptions);
    }

    @Override
    protected int measureHeight() {
        return (int) maxWidth + INDICATOR_PADDING;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int pageSize = mIndicatorOptions.getPageSize();
        if (pageSize <= 1) {
            return;
        }
        float cy = (maxWidth + INDICATOR_PADDING) / 2f;
        float x = INDICATOR_PADDING;
        for (int i = 0; i < pageSize; i++) {
            boolean checked = i == mIndicatorOptions.getCurrentPosition();
            float d = checked ? mIndicatorOptions.getCheckedSliderWidth() : mIndicatorOptions.getNormalSliderWidth();
            mPaint.setColor(checked ? mIndicatorOptions.getCheckedSliderColor() : mIndicatorOptions.getNormalSliderColor());
            canvas.drawCircle(x + d / 2, cy, d / 2, mPaint);
            x += d + mIndicatorOptions.getSliderGap();
        }
    }
}
