/*
 * Avatar cropper: the picture can be dragged under a centred square frame; clip() returns the
 * part of the picture inside the frame.
 */
package com.dratemex.md.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout {
    private final ImageView image;
    private final View frame;
    private float lastX, lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame = new View(context) {
            final Paint p = new Paint();

            @Override
            protected void onDraw(Canvas canvas) {
                int side = frameSide();
                int l = (getWidth() - side) / 2, t = (getHeight() - side) / 2;
                p.setColor(Color.parseColor("#88000000"));
                canvas.drawRect(0, 0, getWidth(), t, p);
                canvas.drawRect(0, t + side, getWidth(), getHeight(), p);
                canvas.drawRect(0, t, l, t + side, p);
                canvas.drawRect(l + side, t, getWidth(), t + side, p);
                p.setColor(Color.WHITE);
                p.setStyle(Paint.Style.STROKE);
                canvas.drawRect(l, t, l + side, t + side, p);
                p.setStyle(Paint.Style.FILL);
            }
        };
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int frameSide() {
        return (int) (Math.min(getWidth(), getHeight()) * 0.8f);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                image.setTranslationX(image.getTranslationX() + e.getX() - lastX);
                image.setTranslationY(image.getTranslationY() + e.getY() - lastY);
                lastX = e.getX();
                lastY = e.getY();
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    /** The square under the frame, as shown on screen. */
    public Bitmap clip() {
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        Bitmap all = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(all);
        frame.setVisibility(INVISIBLE);
        draw(c);
        frame.setVisibility(VISIBLE);
        int side = Math.max(1, frameSide());
        return Bitmap.createBitmap(all, (w - side) / 2, (h - side) / 2, Math.min(side, w), Math.min(side, h));
    }
}
