package com.dratemex.mvp.dialog.tips;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratemex.model.DownloadModel;

/**
 * Shows the progress of a forced update download; it cannot be closed. The button (shown after a
 * failure) retries through its listener.
 */
public class DownloadDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView tvTips;
    private final TextView tvRetry;
    private View.OnClickListener onClickListener;

    public DownloadDialog(Context context, DownloadModel model) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!(context instanceof Activity) && getWindow() != null) {
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        LinearLayout card = TipsDialogViews.card(context);
        TextView title = TipsDialogViews.text(context, 17, 0xFF222222, true);
        title.setText(model == null || model.title == null ? "正在更新" : model.title);
        card.addView(title);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int p = TipsDialogViews.dp(context, 16);
        progressBar.setPadding(p, 0, p, 0);
        card.addView(progressBar);
        tvTips = TipsDialogViews.text(context, 14, 0xFF666666, false);
        tvTips.setText("正在下载...");
        card.addView(tvTips);
        tvRetry = TipsDialogViews.button(context, "重试", 0xFF1E88E5);
        tvRetry.setVisibility(View.GONE);
        card.addView(tvRetry);
        setContentView(card);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvRetry.setOnClickListener(v -> {
            tvRetry.setVisibility(View.GONE);
            tvTips.setText("正在下载...");
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    /** @param process percent done */
    public void updateProcess(int process) {
        progressBar.setProgress(Math.max(0, Math.min(100, process)));
        tvTips.setText("正在下载 " + progressBar.getProgress() + "%");
    }

    /** Shows a message (a failure) and the retry button. */
    public void updateTips(String tips) {
        tvTips.setText(tips);
        tvRetry.setVisibility(View.VISIBLE);
    }
}
