/*
 * Drawing target that takes rectangles, circles and bitmaps in its own coordinate space and can
 * later copy everything drawn onto a Canvas.
 */
package indi.betty.note.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

interface Renderer {
    void drawRect2( float left, float top, float right, float bottom, Paint paint);
    void drawCircle2( float centerX, float centerY, float radius, Paint paint);
    void drawBitmap2( Bitmap bitmap, Rect src, RectF dst, Paint paint);

    public void drawOnto(Canvas canvas,float x,float y);
}
