/*
 * Base for page indicator drawers: it keeps the options, an anti-aliased paint and a reusable
 * MeasureResult. onMeasure orders the normal and checked slider widths into maxWidth and minWidth,
 * then sizes the indicator from page count, gap, widths and slider height, swapping width and
 * height when the orientation is 1. maxWidth and minWidth are only set in onMeasure, so they stay
 * zero until it has run.
 */
package com.cyrorel.lib.views.drawer;

import android.animation.ArgbEvaluator;
import android.graphics.Paint;

import com.cyrorel.lib.views.banner.IndicatorOptions;
import com.cyrorel.lib.views.def.IndicatorSlideMode;

public abstract class BaseDrawer implements IDrawer {

    protected IndicatorOptions mIndicatorOptions;
    private MeasureResult mMeasureResult;
    /**
     * Public and recomputed from the options on every onMeasure call.
     */
    public float maxWidth = 0; //较大的item宽度
    public float minWidth = 0; //较小的item宽度
    public Paint mPaint = new Paint();
    /**
     * Stays null unless the slide mode was SCALE or COLOR at construction; a later mode change
     * does not create it.
     */
    public ArgbEvaluator argbEvaluator = null;

    public BaseDrawer( IndicatorOptions indicatorOptions ) {
        mIndicatorOptions = indicatorOptions;
        initBaseDrawer();
    }

    /**
     * Horizontal padding is twice the vertical INDICATOR_PADDING, 6 against 3 pixels.
     */
    public static final int INDICATOR_PADDING_ADDITION = 3 * 2;
    public static final int INDICATOR_PADDING = 3;


    private void initBaseDrawer() {
        mPaint.setAntiAlias(true);
        // The same instance is returned by every onMeasure, so a caller holding it sees later
        // results.
        mMeasureResult = new MeasureResult();

        if ( mIndicatorOptions.getSlideMode() ==  IndicatorSlideMode.SCALE
                || mIndicatorOptions.getSlideMode() ==  IndicatorSlideMode.COLOR ) {
            //颜色渐变切换:设置Item逐渐变化的颜色，需要通过计算
            argbEvaluator = new ArgbEvaluator();
        }
    }

    @Override
    public MeasureResult onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the widths are equal the else branch runs, giving both fields the same value.
        if (mIndicatorOptions.getNormalSliderWidth() > mIndicatorOptions.getCheckedSliderWidth()) {
            maxWidth = mIndicatorOptions.getNormalSliderWidth();
            minWidth = mIndicatorOptions.getCheckedSliderWidth();
        }
        else {
            maxWidth = mIndicatorOptions.getCheckedSliderWidth();
            minWidth = mIndicatorOptions.getNormalSliderWidth();
        }
        // 1: 竖直方向，宽高互换
        if ( mIndicatorOptions.getOrientation() == 1)
            mMeasureResult.setMeasureResult(measureHeight(), measureWidth());
        else
            mMeasureResult.setMeasureResult(measureWidth(), measureHeight());

        return mMeasureResult;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    public boolean isWidthEquals() { //NormalSliderWidth==CheckedSliderWidth
        return mIndicatorOptions.getNormalSliderWidth() == mIndicatorOptions.getCheckedSliderWidth();
    }


    /**
     * Slider height is truncated before adding padding: 8.5 gives 8 + 3 = 11.
     */
    protected int measureHeight() {
        final float slideHeight = mIndicatorOptions.getSliderHeight();
        return (int) slideHeight + INDICATOR_PADDING;
    }

    /**
     * Five pages, gap 10, maxWidth 20, minWidth 8 give 40 + 20 + 32 = 92, plus 6 padding = 98; one
     * page gives maxWidth + 6.
     */
    private int measureWidth() {
        final int Size = mIndicatorOptions.getPageSize();
        final float diffMargin = mIndicatorOptions.getSliderGap() * (Size - 1);
        final float normalWidth = ((Size - 1) * minWidth);
        return (int) (diffMargin + maxWidth + normalWidth) + INDICATOR_PADDING_ADDITION;
    }

    /**
     * Mutable size holder; the single-field setters return this for chaining.
     */
    public static class MeasureResult {

        int measureWidth = 0;
        int measureHeight = 0;


        public int getMeasureWidth() {
            return measureWidth;
        }

        public MeasureResult setMeasureWidth(final int measureWidth) {
            this.measureWidth = measureWidth;
            return this;
        }

        public int getMeasureHeight() {
            return measureHeight;
        }

        public MeasureResult setMeasureHeight(final int measureHeight) {
            this.measureHeight = measureHeight;
            return this;
        }


        public void setMeasureResult(int measureWidth, int measureHeight) {
            this.measureWidth = measureWidth;
            this.measureHeight = measureHeight;
        }

    }
}
