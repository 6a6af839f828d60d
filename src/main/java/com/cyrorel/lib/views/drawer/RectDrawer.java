/*
 * Draws the indicator as a row of bars: the current page's bar in the checked colour and width,
 * the others in the normal ones. Each bar is drawn by drawDash, which subclasses change.
 */
package com.cyrorel.lib.views.drawer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.cyrorel.lib.views.banner.IndicatorOptions;

public class RectDrawer extends BaseDrawer {

    protected RectF mRectF = new RectF();

    public RectDrawer(IndicatorOptions indicatorOptions) {
        super(indicatorOptions);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int pageSize = mIndicatorOptions.getPageSize();
        if (pageSize <= 1) {
            return;
        }
        float left = INDICATOR_PADDING;
        float top = INDICATOR_PADDING / 2f;
        float height = mIndicatorOptions.getSliderHeight();
        for (int i = 0; i < pageSize; i++) {
            boolean checked = i == mIndicatorOptions.getCurrentPosition();
            float width = checked ? mIndicatorOptions.getCheckedSliderWidth() : mIndicatorOptions.getNormalSliderWidth();
            mPaint.setColor(checked ? mIndicatorOptions.getCheckedSliderColor() : mIndicatorOptions.getNormalSliderColor());
            mRectF.set(left, top, left + width, top + height);
            drawDash(canvas);
            left += width + mIndicatorOptions.getSliderGap();
        }
    }

    protected void drawDash(Canvas canvas) {
        canvas.drawRect(mRectF, mPaint);
    }
}
