/*
 * Stand-in for the PDF-signing SDK (not served): a handwriting pad. Strokes follow the finger
 * with the pen size/colour; in eraser mode a touch removes the strokes it crosses.
 * saveValidSign() gives the written area cropped to the strokes, on a transparent background.
 */
package com.galrino.softn.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SignLayout extends View {

    private static final class Stroke {
        final Path path = new Path();
        final Paint paint;
        final RectF bounds = new RectF();

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    private float penSize = 6f;
    private int penColor = Color.BLACK;
    private boolean eraseMode;
    private boolean ebenMode;
    private String lic;

    public SignLayout(Context context) {
        this(context, null);
    }

    public SignLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLic(String lic) {
        this.lic = lic;
    }

    public void setSignSupportEbenMode(boolean ebenMode) {
        this.ebenMode = ebenMode;
    }

    public void setPenInfo(float size, int color) {
        this.penSize = size;
        this.penColor = color;
    }

    public void setEraseMode(boolean eraseMode) {
        this.eraseMode = eraseMode;
    }

    public void clearSign() {
        strokes.clear();
        current = null;
        invalidate();
    }

    public boolean canSave() {
        return !strokes.isEmpty();
    }

    /**
     * The strokes cropped to their bounds (with a small margin); null when nothing is written.
     */
    public Bitmap saveValidSign() {
        if (strokes.isEmpty()) {
            return null;
        }
        RectF all = new RectF(strokes.get(0).bounds);
        for (Stroke s : strokes) {
            all.union(s.bounds);
        }
        float margin = penSize * 2;
        all.inset(-margin, -margin);
        int w = Math.max(1, (int) all.width());
        int h = Math.max(1, (int) all.height());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-all.left, -all.top);
        for (Stroke s : strokes) {
            canvas.drawPath(s.path, s.paint);
        }
        return out;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (eraseMode) {
            Iterator<Stroke> it = strokes.iterator();
            while (it.hasNext()) {
                RectF b = new RectF(it.next().bounds);
                b.inset(-penSize * 2, -penSize * 2);
                if (b.contains(x, y)) {
                    it.remove();
                }
            }
            invalidate();
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeCap(Paint.Cap.ROUND);
                p.setStrokeJoin(Paint.Join.ROUND);
                p.setStrokeWidth(penSize);
                p.setColor(penColor);
                current = new Stroke(p);
                current.path.moveTo(x, y);
                current.path.lineTo(x + 0.1f, y + 0.1f);
                strokes.add(current);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
            default:
                break;
        }
        for (Stroke s : strokes) {
            s.path.computeBounds(s.bounds, true);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke s : strokes) {
            canvas.drawPath(s.path, s.paint);
        }
    }
}
