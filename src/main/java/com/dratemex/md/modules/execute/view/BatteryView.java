/*
 * A View that draws a battery icon: an outline, a fill sized by a 0–100 power value, and a small
 * cap. The icon points right when orientation is 0 and up for any other value. Colour, orientation
 * and power come from the Battery styleable attributes and can be changed later through the
 * setters, which redraw. Width and height are refreshed in onMeasure and read by both draw paths.
 */
package com.dratemex.md.modules.execute.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dratemex.nurseinternet.R;

/**
 * 仿电池图案的自定义View
 */

public class BatteryView extends View {
    //电量百分比
    private float mPower = 100f;
    private int mColor;
    //电池朝向，0为水平向右，1为垂直向上
    private int orientation;
    //控件宽度和高度
    private int width, height;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {

        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        mColor = typedArray.getColor(R.styleable.Battery_batteryColor, Color.WHITE);
        orientation = typedArray.getInt(R.styleable.Battery_batteryOrientation, 0);
        // The power attribute is read as an int, so a fractional power can only be set through
        // setPower.
        mPower = typedArray.getInt(R.styleable.Battery_batteryPower, 100);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only 0 selects the horizontal shape; every other orientation value draws the vertical
        // one.
        if (orientation == 0) {
            drawHorizontalBattery(canvas);
        } else {
            drawVerticalBattery(canvas);
        }
    }

    /**
     * 绘制水平向右的电池
     *
     * @param canvas 画布
     */
    private void drawHorizontalBattery(Canvas canvas) {

        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        //电池外圈线宽为控件宽度的1/20
        float strokeWidth = width / 20f;
        // A stroke is centred on the rectangle edge, so insetting by half the stroke keeps the
        // outline inside the view. For width 200 the stroke is 10 and the inset is 5.
        float border = strokeWidth / 2f;
        paint.setStrokeWidth(strokeWidth);
        //画外框
        RectF rectF = new RectF(border, border, width - strokeWidth - border, height - border);
        canvas.drawRect(rectF, paint);
        //画电量
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        // The fill spans the inner width scaled by power. For width 200 at 50 percent this is
        // (200-20)*50/100 = 90, so the fill is drawn from x 10 to 100.
        float volumeWidth = (width - strokeWidth * 2) * mPower / 100;
        rectF = new RectF(strokeWidth, strokeWidth, strokeWidth + volumeWidth, height - strokeWidth);
        canvas.drawRect(rectF, paint);
        //画电池的凸头
        rectF = new RectF(width - strokeWidth, height * 0.25f, width, height * 0.75f);
        // The cap fills the last stroke-width strip at the right, across the middle half of the
        // height.
        canvas.drawRect(rectF, paint);
    }


    /**
     * 绘制垂直向上的电池
     *
     * @param canvas 画布
     */
    private void drawVerticalBattery(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        //电池外圈线宽为控件高度的1/20
        float strokeWidth = height / 20f;
        // The stroke is derived from the height here. For height 100 the stroke is 5, the inset is
        // 2.5, and the cap rounds to 5.
        float border = strokeWidth / 2f;
        paint.setStrokeWidth(strokeWidth);
        //凸头高度
        int cap = (int) (strokeWidth + 0.5f);
        //画外框
        RectF rectF = new RectF(border, cap + border, width - border, height - border);
        canvas.drawRect(rectF, paint);

        //画电量
        paint.setStrokeWidth(0);
        //已耗电量高度
        float res = (height - cap - strokeWidth) * (100 - mPower) / 100;
        rectF = new RectF(strokeWidth, cap + strokeWidth + res, width - strokeWidth, height - strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectF, paint);
        //画电池的凸头
        rectF = new RectF(width / 4f, 0, width * 0.75f, cap);
        // The cap spans the middle half of the width, from y 0 down to the cap height.
        canvas.drawRect(rectF, paint);
    }


    /**
     * 设置电量百分比
     *
     * @param power 电量百分比
     */
    public void setPower(float power) {
        mPower = power;
        // A negative power resets the battery to full (100). Values above 100 are stored as given.
        if (mPower < 0) {
            mPower = 100;
        }
        invalidate();
    }

    /**
     * 设置电池颜色
     *
     * @param color 颜色
     */
    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    /**
     * 获取电池电量
     */
    public float getPower() {
        return mPower;
    }
}
