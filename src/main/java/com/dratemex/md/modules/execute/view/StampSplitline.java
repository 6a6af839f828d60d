/*
 * A View that draws a horizontal band in the background colour, centred vertically and minWidth
 * tall. It can draw a dashed line along the middle, then erases a half-disc at each end to cut
 * notches into the band. Colours, the line flag and the notch size come from the stampSplitline
 * attributes. With the single-argument constructor no attributes are read, so the colours stay 0,
 * showline stays false and minWidth stays 100.
 */
package com.dratemex.md.modules.execute.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dratemex.im.util.Utils;
import com.dratemex.nurseinternet.R;

public class StampSplitline extends View {
    int linecolor;
    int backgroundcolor;
    Paint paint;
    boolean showline;
    /**
     * The band height, the notch diameter and the height cap for AT_MOST measuring.
     */
    int minWidth = 100;

    public StampSplitline(Context context) {
        super(context);
    }

    public StampSplitline(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAtts(context, attrs);
    }

    public StampSplitline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAtts(context, attrs);
    }

    private void initAtts(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.stampSplitline);
        backgroundcolor = typedArray.getColor(R.styleable.stampSplitline_backgroundcolor, Color.WHITE);
        linecolor = typedArray.getColor(R.styleable.stampSplitline_linecolor, Color.GRAY);
        showline = typedArray.getBoolean(R.styleable.stampSplitline_showline, true);
        // The stampsize attribute is read as a pixel size; the default of 18 is passed through
        // Utils.sp2px.
        minWidth = typedArray.getDimensionPixelSize(R.styleable.stampSplitline_stampsize, Utils.sp2px(context, 18));
        typedArray.recycle();
        // The view uses its own software layer, so the CLEAR transfer mode in onDraw erases only
        // this view's band pixels and leaves transparent notches.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // Paint objects are rebuilt on every draw, so the paint field holds only the last paint
        // used.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(backgroundcolor);
        // Shifts bind looser than + and -, so these are (height-minWidth)/2 and
        // (height+minWidth)/2. For height 60 and minWidth 40 the band runs from y 10 to 50.
        canvas.drawRect(new Rect(0, height - minWidth >> 1, width, height + minWidth >> 1), paint);


        if (showline) {
            // The dashes are 30 px on and 10 px off, with a phase of 30.
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{30, 10}, 30);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(linecolor);
            paint.setXfermode(null);
            paint.setPathEffect(dashPathEffect);
            // The line runs along the vertical centre between the two notches, starting and ending
            // minWidth/2 from each edge.
            canvas.drawLine(minWidth >> 1, height >> 1, width - (minWidth >> 1), height >> 1, paint);

        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // CLEAR sets every pixel under the shape to transparent, whatever the paint colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Unary minus binds before the shift, so with minWidth 40 the left circle spans x -20 to
        // 20. It is centred on the left edge, and the right circle is centred on the right edge.
        RectF stampLeft = new RectF(-minWidth >> 1, height - minWidth >> 1, minWidth >> 1, height + minWidth >> 1);
        RectF stampRight = new RectF((-minWidth >> 1) + width, height - minWidth >> 1, (minWidth >> 1) + width, height + minWidth >> 1);
        // Starting at 270 degrees and sweeping 180 covers the right half of the left circle.
        // Starting at 90 covers the left half of the right circle. Only the parts inside the view
        // are erased, and with fill style each arc becomes a half-disc.
        canvas.drawArc(stampLeft, 270, 180, false, paint);
        canvas.drawArc(stampRight, 90, 180, false, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, measureHeight(heightMeasureSpec));

    }

    private int measureHeight(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // With AT_MOST, such as wrap_content, the height is capped at minWidth. For example, 300
        // available with minWidth 40 gives 40. EXACTLY and UNSPECIFIED return the spec size
        // unchanged.
        if (mode == MeasureSpec.AT_MOST) {
            if (size > minWidth) {
                result = minWidth;
            } else {
                result = size;
            }
        } else {
            result = size;
        }
        return result;
    }
}
