/*
 * Shows a text view that, when clicked, runs a countdown and stays disabled until it ends. A
 * callback can veto the start from onClick and receives ticks, the finish and cancels. Duration
 * and interval come from XML attributes or setMIFAndCDI and are checked before use. Outside click
 * listeners are ignored, and detaching from the window cancels and drops the timer.
 */
package com.cyrorel.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyrorel.lib.dialog.R;

public class HCountDownTextView extends AppCompatTextView {

    /**
     * Total countdown in milliseconds, one minute by default; ticks come every countDownInterval,
     * so about 60 ticks.
     */
    long millisInFuture = 1 * 60 * 1000;
    long countDownInterval = 1000;

    private CountDownTimer mCountDownTimer = null;
    private HCountDownCallback mCountDownCallback;

    public abstract static class HCountDownCallback {
        public abstract void onFinish(HCountDownTextView c);

        public abstract void onTick(HCountDownTextView c, long millisUntilFinished);

        /**
         * Returning false stops the click from starting the countdown.
         */
        public boolean onClick(HCountDownTextView c) { return true; }

        /**
         * Called from cancelTimer whenever a timer object exists, even if it already finished.
         */
        public void onCancel(HCountDownTextView c) {}
    }

    public void setCountDownCallback(HCountDownCallback countDownCallback) {
        this.mCountDownCallback = countDownCallback;
    }

    public long getMillisInFuture() {
        return millisInFuture;
    }

    public long getCountDownInterval() {
        return countDownInterval;
    }


    public HCountDownTextView(Context context) {
        super(context);
        init(context, null);
    }

    public HCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 设置倒计时时间
     * @param millisInFuture 倒计时总时间
     * @param countDownInterval 间隔
     */
    public void setMIFAndCDI(long millisInFuture, long countDownInterval){
        checkArgs(millisInFuture, countDownInterval);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    private void checkArgs(long millisInFuture, long countDownInterval){
        // Needs a positive total of at least one interval. For example, 500 total with a 1000
        // interval throws, and 1000 with 1000 passes.
        if (millisInFuture <= 0 || countDownInterval <= 0 || millisInFuture < countDownInterval){
            throw new RuntimeException("设置倒计时时间和间隔 参数错误：要求millisInFuture > 0 && countDownInterval > 0 && countDownInterval >= millisInFuture");
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HCountDownTextView);
            // XML values are read as integers and validated after recycling, so bad attributes
            // throw while inflating.
            millisInFuture = ta.getInteger(R.styleable.HCountDownTextView_zh_millis_in_future, 60 * 1000);
            countDownInterval = ta.getInteger(R.styleable.HCountDownTextView_zh_count_down_interval, 1000);
            ta.recycle();
            checkArgs(millisInFuture, countDownInterval);
        }
        // Goes to super because this class's own setOnClickListener drops its argument.
        super.setOnClickListener(v -> {
            boolean shouldStart = true;
            if(mCountDownCallback != null){
                shouldStart = mCountDownCallback.onClick(HCountDownTextView.this);
            }
            if(shouldStart)
                startTimer();
        });
    }


    @Override
    public void setOnClickListener(View.OnClickListener l) { }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
        mCountDownTimer = null;
    }

    public void startTimer(){
        startTimer(millisInFuture, countDownInterval);
        // A disabled view gets no clicks, so taps during the countdown cannot start it again.
        setEnabled(false);
    }

    public void startTimer(long millisInFuture, long countDownInterval){
        // an existing timer is stopped and replaced, so the given values are used
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        {
            mCountDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(mCountDownCallback != null) {
                        mCountDownCallback.onTick(HCountDownTextView.this, millisUntilFinished);
                    }
                    // Disables again on each tick in case the view was enabled mid-countdown.
                    setEnabled(false);
                }

                @Override
                public void onFinish() {
                    if(mCountDownCallback != null) {
                        mCountDownCallback.onFinish(HCountDownTextView.this);
                    }
                    // Re-enables so the next click can start a new countdown.
                    setEnabled(true);
                }
            };
        }
        setEnabled(false);
        mCountDownTimer.start();
    }

    public void cancelTimer(){
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
            if(mCountDownCallback != null){
                mCountDownCallback.onCancel(HCountDownTextView.this);
            }
        }
        // Runs even with no timer, so calling this always re-enables clicks.
        setEnabled(true);
    }

}
