/*
 * Draws a horizontal download bar as a rounded capsule outline, a filled part sized by the current
 * progress, and centred text, choosing all three from a state value that callers set. Colours,
 * text size and the state labels start from built-in defaults that the view's XML attributes can
 * override. One Paint and one Path are shared by every draw helper, so each helper sets its own
 * style and colour before drawing. The canvas state is saved and restored inside each helper, so
 * they can run in any order. In the downloading state the view moves itself to the finished state
 * once progress reaches the maximum.
 */
package com.cyrorel.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.cyrorel.lib.dialog.R;
import com.cyrorel.lib.views.utils.DimenUtil;

/**
 * 下载进度条控件
 *
 */

public class HorizontalDownloadProgressBar extends ProgressBar {

    /**
     * State codes read by onDraw; any other value makes onDraw draw nothing.
     */
    public final static int DOWNLOADING = 1;
    public final static int PAUSE = 2;
    public final static int FINISH = 3;
    public final static int START = 4;


    private Paint mPaint;
    /**
     * A new bar starts in START, which shows only the outline and the downloading label.
     */
    private int mState = START;
    private int mProgressTextColor;
    private int mProgressBarColor;
    private Path mPath;
    private int mProgressTextSize;
      private int mProgressMinHeight;
    private int mProgressMinWidth;

    /**
     * Default labels; the constructor replaces each one only when its attribute is present in XML.
     */
    private String downloading = "下载中" ;
    private String pause = "暂停" ;
    private String finish = "下载完成";
    private String error = "下载失败" ;


    /**
     * Defaults are assigned before attributes are read because each TypedArray getter below uses
     * the current field value as its fallback.
     */
    public HorizontalDownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mProgressTextColor=Color.parseColor("#4599E9");
        mProgressBarColor=Color.parseColor("#D4E9FA");
        mProgressTextSize=DimenUtil.sp2px(context, 18);
        mProgressMinHeight=20;
        mProgressMinWidth=30;
        obtainStyledAttributes(context, attrs);
        initProgressBar();
    }

    /**
     * 设置进度条进度状态
     *
     * @param state
     */
    public void setProgressState(int state) {
        // postInvalidate queues the redraw on the UI thread, so the state can be changed from a
        // background thread.
        this.mState = state;
        postInvalidate();
    }

    public int getProgressState() {
        return this.mState;
    }

    /**
     * 获取属性
     *
     * @param context
     * @param attrs
     */
    private void obtainStyledAttributes(Context context, AttributeSet attrs) {
        // An attribute missing from XML keeps the default set in the constructor; the label
        // strings are guarded by hasValue so a missing one never overwrites the default with null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalDownloadProgressBar);
        mProgressTextColor = typedArray.getColor(R.styleable.HorizontalDownloadProgressBar_zh_progress_text_color, mProgressTextColor);
        mProgressTextSize = (int) typedArray.getDimension(R.styleable.HorizontalDownloadProgressBar_zh_progress_text_size, mProgressTextSize);
        mProgressBarColor = typedArray.getColor(R.styleable.HorizontalDownloadProgressBar_zh_progress_bar_color, mProgressBarColor);
        mProgressMinHeight = (int) typedArray.getDimension(R.styleable.HorizontalDownloadProgressBar_zh_progress_min_height, mProgressMinHeight);
        mProgressMinWidth = (int) typedArray.getDimension(R.styleable.HorizontalDownloadProgressBar_zh_progress_min_width, mProgressMinWidth);
        if(typedArray.hasValue(R.styleable.HorizontalDownloadProgressBar_zh_progress_downloading)){
            downloading= typedArray.getString(R.styleable.HorizontalDownloadProgressBar_zh_progress_downloading);
        }
        if(typedArray.hasValue(R.styleable.HorizontalDownloadProgressBar_zh_progress_pause)){
            pause= typedArray.getString(R.styleable.HorizontalDownloadProgressBar_zh_progress_pause);
        }
        if(typedArray.hasValue(R.styleable.HorizontalDownloadProgressBar_zh_progress_error)){
            error= typedArray.getString(R.styleable.HorizontalDownloadProgressBar_zh_progress_error);
        }
        if(typedArray.hasValue(R.styleable.HorizontalDownloadProgressBar_zh_progress_finish)){
            finish= typedArray.getString(R.styleable.HorizontalDownloadProgressBar_zh_progress_finish);
        }
        // The TypedArray must be recycled once, after the last read.
        typedArray.recycle();
    }

    /**
     * 初始化进度条
     */
    private void initProgressBar() {
        // mPaint and mPath are created once and reused on every frame, so drawing allocates no
        // paint or path objects.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath = new Path();
        mPaint.setTextSize(mProgressTextSize);
        // This 1dp stroke width is also the inset used by drawProgressRectBackground to keep the
        // outline inside the bounds.
        mPaint.setStrokeWidth(DimenUtil.dp2px(getContext(), 1.0f));
        setClickable(true);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is taken from the size part of the spec whatever its mode, so the bar spans
        // all the horizontal space it is offered.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The chosen branch sets the layers drawn: the outline always, the fill only when
        // downloading or paused, and text that is either the percentage or one of the labels.
        switch (mState) {
            case DOWNLOADING:
                drawProgressOnDownload(canvas);
                break;
            case PAUSE:
                drawProgressOnPause(canvas);
                break;
            case FINISH:
                drawProgressOnFinished(canvas);
                break;
            case START:
                drawProgressOnStart(canvas);
                break;
        }
    }

    /**
     * 下载中
     * @param canvas
     */
    private void drawProgressOnDownload(Canvas canvas) {
        drawProgressRectBackground(canvas);
        drawProgressRect(canvas);
        // The text is the raw progress value with a percent sign, e.g. progress 45 shows "45%". It
        // is a true percentage only when max is 100.
        drawProgressText(canvas, TextUtils.concat(String.valueOf(getProgress()), "%").toString());
        // When progress reaches max, this frame still shows the full bar. mState becomes FINISH
        // without an immediate invalidate, and the redraw posted for 1000 ms later is what
        // switches the view to the finished label.
        if (getProgress() == getMax()) {
            postInvalidateDelayed(1000);
            mState = FINISH;
        }
    }

    /**
     * 暂停下载
     * @param canvas
     */
    private void drawProgressOnPause(Canvas canvas) {
        // Paused keeps the current fill visible but replaces the percentage with the pause label.
        drawProgressRectBackground(canvas);
        drawProgressRect(canvas);
        drawProgressText(canvas,pause);
    }

    /**
     * 下载完成
     * @param canvas
     */
    private void drawProgressOnFinished(Canvas canvas) {
        // Finished draws no fill, only the outline and the finished label. It also disables the
        // view, which stays disabled until someone enables it again.
        drawProgressRectBackground(canvas);
        drawProgressText(canvas, finish);
        setEnabled(false);
    }

    /**
     * 准备下载
     * @param canvas
     */
    private void drawProgressOnStart(Canvas canvas) {
        // The START state shows the downloading label over an empty outline.
        drawProgressRectBackground(canvas);
        drawProgressText(canvas, downloading);
    }


    /**
     * 绘制进度条矩形
     * @param canvas
     */
    private void drawProgressRect(Canvas canvas) {
        // Sizes are measured inside the padding, and the canvas is translated by the left and top
        // padding so drawing starts at (0,0).
        int mWidth = getWidth() - getPaddingRight() - getPaddingLeft();//控件宽度
        int mHeight = getHeight() - getPaddingBottom() - getPaddingTop();//控件高度
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mProgressBarColor);
        // The 1.0f factor forces float division; e.g. progress 30, max 100, inner width 200 gives
        // a fill 60 px wide.
        final int progressWidth = (int) (1.0f * getProgress() / getMax() * mWidth);//进度条宽度
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        //绘制两端为半圆的圆角矩形路径
        mPath.reset();
        // The path builds a capsule: a half circle of diameter mHeight on the left, the top edge,
        // a half circle on the right, then the bottom edge back to the start.
        mPath.moveTo(mHeight / 2.0f, mHeight);
        mPath.arcTo(new RectF(0, 0, 1.0f * mHeight, mHeight), 90, 180);
        mPath.lineTo(mWidth - mHeight / 2.0f, 0);
        mPath.arcTo(new RectF(mWidth - mHeight, 0, mWidth, mHeight), -90, 180);
        mPath.lineTo(mWidth - mHeight / 2.0f, mHeight);
        mPath.lineTo(mHeight / 2.0f, mHeight);
        mPath.close();
        //设置填充
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mProgressBarColor);
        //先将画布裁减为圆角矩形的path
        canvas.clipPath(mPath);
        //重置path为矩形path
        mPath.reset();
        //添加矩形
        mPath.addRect(new RectF(0, 0, progressWidth, mHeight), Path.Direction.CCW);
        //裁剪画布为矩形且和圆角矩形相交的部分，保留
        canvas.clipPath(mPath, Region.Op.INTERSECT);
        //填充颜色
        canvas.drawColor(mProgressBarColor);
        // restore undoes both the translation and the two clips, so later helpers draw on an
        // unclipped canvas.
        canvas.restore();
    }


    /**
     * 绘制进度条背景
     * @param canvas
     */
    private void drawProgressRectBackground(Canvas canvas) {
        // The outline path is inset by half the stroke width on every side, because a stroke is
        // centred on its path and the outer half would otherwise be cut off at the view edges.
        // With a 3 px stroke, the path runs 1.5 px inside the bounds.
        int width = getWidth() - getPaddingRight() - getPaddingLeft();//控件宽度
        int height = getHeight() - getPaddingBottom() - getPaddingTop();//控件高度
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mProgressBarColor);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        //绘制圆角矩形边框，向内缩进半个线宽
        mPath.reset();
        float strokeWidth = mPaint.getStrokeWidth();
        mPath.moveTo(height / 2.0f - strokeWidth / 2f, height - strokeWidth / 2f);
        mPath.arcTo(new RectF(strokeWidth / 2f, strokeWidth / 2f, 1.0f * height - strokeWidth / 2f, height - strokeWidth / 2f), 90, 180);
        mPath.lineTo(width - height / 2.0f - strokeWidth / 2f, strokeWidth / 2f);
        mPath.arcTo(new RectF(width - height + strokeWidth / 2f, strokeWidth / 2f, width - strokeWidth / 2f, height - strokeWidth / 2f), -90, 180);
        mPath.lineTo(width - height / 2.0f - strokeWidth / 2f, height - strokeWidth / 2f);
        mPath.lineTo(height / 2.0f - strokeWidth / 2f, height - strokeWidth / 2f);
        mPath.close();
        // The paint is still in STROKE mode from above, so only the capsule outline is drawn, in
        // the bar colour.
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    /**
     * 绘制进度条文字
     *
     * @param canvas
     * @param text
     */
    private void drawProgressText(Canvas canvas, String text) {
        int width = getWidth() - getPaddingRight() - getPaddingLeft();//控件宽度
        int height = getHeight() - getPaddingBottom() - getPaddingTop();//控件高度
        mPaint.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mPaint.setColor(mProgressTextColor);
        // The x position is half the inner width minus half the measured text width, which centres
        // the text horizontally.
        int textWidth = (int) mPaint.measureText(text);
        // ascent is negative, so the baseline sits below the centre line. With ascent -20 and
        // descent 5 the baseline is height/2 + 7.5, which centres the glyph box vertically.
        canvas.drawText(text, width / 2f - textWidth / 2f, height / 2f - (int) (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
        canvas.restore();
    }
}
