package com.dratemex.mvp.dialog.tips;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratemex.model.DownloadModel;
import com.dratemex.mvp.R;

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
        setContentView(R.layout.dialog_download);
        if (model != null && model.title != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(model.title);
        }
        progressBar = findViewById(R.id.pb_progress);
        tvTips = findViewById(R.id.tv_tips);
        tvRetry = findViewById(R.id.tv_retry);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvRetry.setOnClickListener(v -> {
            tvRetry.setVisibility(View.GONE);
            tvTips.setText(R.string.im_downloading);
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
        tvTips.setText(getContext().getString(R.string.im_downloading_percent, progressBar.getProgress()));
    }

    /** Shows a message (a failure) and the retry button. */
    public void updateTips(String tips) {
        tvTips.setText(tips);
        tvRetry.setVisibility(View.VISIBLE);
    }
}
