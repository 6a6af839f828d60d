/* ImageView that zooms with a pinch or a double tap and pans with a drag. */
package com.dratemex.md.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float f = d.getScaleFactor();
                float next = Math.max(1f, Math.min(4f, scale * f));
                f = next / scale;
                scale = next;
                if (getScaleType() != ScaleType.MATRIX) matrix.set(getImageMatrix());
                matrix.postScale(f, f, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    matrix.reset();
                    scale = 1f;
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    matrix.set(getImageMatrix());
                    matrix.postScale(2f, 2f, e.getX(), e.getY());
                    scale = 2f;
                    apply();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    private void apply() {
        if (getScaleType() != ScaleType.MATRIX) {
            Matrix m = new Matrix(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            if (scale == 1f) matrix.set(m);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
