/*
 * Draws each dash as a plain rectangle from the inherited mRectF using the shared paint, through
 * RectDrawer's hook.
 */
package com.cyrorel.lib.views.drawer;

import android.graphics.Canvas;

import com.cyrorel.lib.views.banner.IndicatorOptions;

public class DashDrawer extends RectDrawer {
    public DashDrawer( IndicatorOptions indicatorOptions ) {
        super(indicatorOptions );
    }

    @Override
    protected void drawDash(Canvas canvas) {
        canvas.drawRect(mRectF, mPaint);
    }
}
