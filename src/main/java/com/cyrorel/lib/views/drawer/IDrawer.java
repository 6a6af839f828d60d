/*
 * Draws a page indicator: measures it, lays it out and draws it on a canvas.
 */
package com.cyrorel.lib.views.drawer;

import android.graphics.Canvas;

public interface IDrawer {

    BaseDrawer.MeasureResult onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onLayout(boolean changed, int left, int top, int right, int bottom);

    void onDraw(Canvas canvas);
}
