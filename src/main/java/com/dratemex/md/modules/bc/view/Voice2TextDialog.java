/*
 * Hold-to-talk panel of the chat. While the finger is down a clip is recorded (RecordManager);
 * moving over one of three zones picks what happens on release: "取消" drops the clip, the voice
 * zone sends it as a voice message, the text zone has it converted to text by the server and sent
 * to the chat partner (CommonInterface.convertVoice2Text). Touches on the panel go back to the
 * caller's listener, which drives these calls.
 */
package com.dratemex.md.modules.bc.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dratemex.md.modules.intranet.audio.RecordManager;
import com.dratemex.net.CommonInterface;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.cyrorel.lib.recorder.HMediaRecorder;

import java.io.File;

import io.rong.imlib.model.Conversation;

public class Voice2TextDialog extends Dialog {

    private static final int ZONE_VOICE = 0;
    private static final int ZONE_CANCEL = 1;
    private static final int ZONE_TEXT = 2;

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private View.OnTouchListener onTouchListener;

    private View rootView;
    private TextView tv_cancel;
    private TextView tv_voice;
    private TextView tv_text;
    private TextView tv_tips;
    private int zone = ZONE_VOICE;

    public Voice2TextDialog(@NonNull Context context, Conversation.ConversationType conversationType, String targetId) {
        super(context);
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_to_text);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        rootView = findViewById(R.id.ll_voice_root);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_voice = findViewById(R.id.tv_voice);
        tv_text = findViewById(R.id.tv_text);
        tv_tips = findViewById(R.id.tv_tips);
        if (onTouchListener != null) {
            rootView.setOnTouchListener(onTouchListener);
        }
        setCancelSendXView();
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        this.onTouchListener = listener;
        if (rootView != null) {
            rootView.setOnTouchListener(listener);
        }
    }

    /**
     * Starts recording a new clip into the app's cache.
     */
    public void startRecord(View anchor) {
        zone = ZONE_VOICE;
        RecordManager recordManager = RecordManager.getInstance(getContext().getApplicationContext());
        if (recordManager.getState() != HMediaRecorder.State.Idle) {
            return;
        }
        File dir = getContext().getCacheDir();
        recordManager.startRecorder(dir.getAbsolutePath(), "voice_" + System.currentTimeMillis() + ".aac");
        if (tv_tips != null) {
            tv_tips.setText("松开发送语音");
        }
    }

    /**
     * Ends the recording and acts on the zone under the finger.
     */
    public void handleTouchUpPointInView(MotionEvent event) {
        if (isTouchPointInDismissView(event)) {
            zone = ZONE_CANCEL;
        } else if (isTouchPointInTextView(event)) {
            zone = ZONE_TEXT;
        } else {
            zone = ZONE_VOICE;
        }
        RecordManager recordManager = RecordManager.getInstance(getContext().getApplicationContext());
        if (recordManager.getState() == HMediaRecorder.State.Idle) {
            dismiss();
            return;
        }
        recordManager.stop();
        String path = recordManager.getFileAbsPath();
        if (zone == ZONE_CANCEL) {
            new File(path).delete();
        } else if (recordManager.checkRecTime()) {
            UtilTips.showTips("说话时间太短");
            new File(path).delete();
        } else if (zone == ZONE_TEXT) {
            CommonInterface.convertVoice2Text(targetId, path);
        } else {
            recordManager.sendAudioFile(targetId, conversationType);
        }
        dismiss();
    }

    public boolean isTouchPointInDismissView(MotionEvent event) {
        return isInView(tv_cancel, event);
    }

    public boolean isTouchPointInVoiceView(MotionEvent event) {
        return isInView(tv_voice, event);
    }

    public boolean isTouchPointInTextView(MotionEvent event) {
        return isInView(tv_text, event);
    }

    public void setCancelView() {
        zone = ZONE_CANCEL;
        mark(tv_cancel, "松开取消");
    }

    public void setCancelSendXView() {
        zone = ZONE_VOICE;
        mark(tv_voice, "松开发送语音");
    }

    public void setConvertText() {
        zone = ZONE_TEXT;
        mark(tv_text, "松开转为文字发送");
    }

    private void mark(TextView selected, String tips) {
        if (tv_cancel == null) {
            return;
        }
        tv_cancel.setSelected(selected == tv_cancel);
        tv_voice.setSelected(selected == tv_voice);
        tv_text.setSelected(selected == tv_text);
        tv_tips.setText(tips);
    }

    private boolean isInView(View view, MotionEvent event) {
        if (view == null || !isShowing()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
