/*
 * Stand-in for the Baidu voice-recognition dialog (not served): a small activity that starts the
 * recognizer of the DigitalDialogInput, shows its state, and returns the final texts as the
 * "results" string list (RESULT_OK), or RESULT_CANCELED when nothing was recognised.
 */
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.aip.asrwakeup3.core.recog.listener.StatusRecogListener;

import java.util.ArrayList;
import java.util.Arrays;

public class BaiduASRDigitalDialog extends Activity {

    private static DigitalDialogInput input;
    private TextView tvStatus;
    private boolean done;

    public static void setInput(DigitalDialogInput digitalDialogInput) {
        input = digitalDialogInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        tvStatus = new TextView(this);
        tvStatus.setTextColor(Color.parseColor("#333333"));
        tvStatus.setTextSize(16);
        tvStatus.setText("请说话");
        root.addView(tvStatus);
        Button finish = new Button(this);
        finish.setText("说完了");
        finish.setOnClickListener(v -> {
            if (input != null && input.getMyRecognizer() != null) {
                input.getMyRecognizer().stop();
            } else {
                finishWith(null);
            }
        });
        root.addView(finish);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (input != null && input.getMyRecognizer() != null) {
                input.getMyRecognizer().cancel();
            }
            finishWith(null);
        });
        root.addView(cancel);
        setContentView(root);

        if (input == null || input.getMyRecognizer() == null) {
            tvStatus.setText("语音识别不可用");
            return;
        }
        if (input.getListener() != null) {
            input.getListener().addListener(new StatusRecogListener() {
                @Override
                public void onAsrReady() {
                    super.onAsrReady();
                    tvStatus.setText("请说话");
                }

                @Override
                public void onAsrPartialResult(String[] results, RecogResult recogResult) {
                    if (results != null && results.length > 0) {
                        tvStatus.setText(results[0]);
                    }
                }

                @Override
                public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                    super.onAsrFinalResult(results, recogResult);
                    finishWith(results);
                }

                @Override
                public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
                    super.onAsrFinishError(errorCode, subErrorCode, descMessage, recogResult);
                    tvStatus.setText("未能识别：" + descMessage);
                }

                @Override
                public void onAsrExit() {
                    super.onAsrExit();
                    finishWith(null);
                }
            });
        }
        input.getMyRecognizer().start(input.getStartParams());
    }

    private void finishWith(String[] results) {
        if (done) {
            return;
        }
        done = true;
        if (results != null && results.length > 0) {
            Intent data = new Intent();
            data.putStringArrayListExtra("results", new ArrayList<>(Arrays.asList(results)));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
