// Stand-in for LoadingDialog (com.xiasuhuei321.loadingdialog): a small modal box with a spinner and a text; on
// closeSuccessAnim / closeFailedAnim it shows a success or failure text for showTime ms and then closes.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Dialog mDialog;
    private final ProgressBar mProgress;
    private final TextView mText;
    private String mLoadingText = "加载中...";
    private String mSuccessText = "加载成功";
    private String mFailedText = "加载失败";
    private long mShowTime = 1000;
    private int mRepeatCount = 0;
    private final Runnable mCloseRunnable = this::close;

    public LoadingDialog(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * dp);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        box.setMinimumWidth((int) (120 * dp));
        mProgress = new ProgressBar(context);
        box.addView(mProgress);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setGravity(Gravity.CENTER);
        mText.setPadding(0, (int) (10 * dp), 0, 0);
        box.addView(mText);
        mDialog.setContentView(box);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }

    /** Text under the spinner; null shows the spinner alone. */
    public LoadingDialog setLoadingText(String text) {
        mLoadingText = text;
        return this;
    }

    /** true: the back key does not close the box. */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        mDialog.setCancelable(!interceptBack);
        return this;
    }

    /** How long the success / failure text stays before the box closes, in ms. */
    public LoadingDialog setShowTime(long showTime) {
        mShowTime = showTime;
        return this;
    }

    /** How many more times the success / failure sign is shown before closing. */
    public LoadingDialog setRepeatCount(int repeatCount) {
        mRepeatCount = Math.max(0, repeatCount);
        return this;
    }

    public void show() {
        HANDLER.removeCallbacks(mCloseRunnable);
        mProgress.setVisibility(View.VISIBLE);
        mText.setText(mLoadingText);
        mText.setVisibility(mLoadingText == null ? View.GONE : View.VISIBLE);
        try {
            mDialog.show();
        } catch (RuntimeException e) {
            // the activity is finishing: nothing to show on
        }
    }

    public void close() {
        HANDLER.removeCallbacks(mCloseRunnable);
        if (mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (RuntimeException e) {
                // the window is already gone
            }
        }
    }

    public void closeSuccessAnim() {
        closeWithText("✓ " + mSuccessText);
    }

    public void closeFailedAnim() {
        closeWithText("✗ " + mFailedText);
    }

    private void closeWithText(String text) {
        if (!mDialog.isShowing()) {
            return;
        }
        mProgress.setVisibility(View.GONE);
        mText.setVisibility(View.VISIBLE);
        mText.setText(text);
        HANDLER.removeCallbacks(mCloseRunnable);
        HANDLER.postDelayed(mCloseRunnable, mShowTime * (mRepeatCount + 1));
    }
}
