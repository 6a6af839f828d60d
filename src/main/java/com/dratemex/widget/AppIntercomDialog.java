/*
 * A bottom-sheet press-and-hold voice recorder. Pressing the mic icon starts a countdown timer.
 * Its start callback sets up the shared MediaRecorder to write an AAC file into the disk cache,
 * and each tick updates the seconds label and the volume bars. On finish it stops the recorder
 * and, when told to send, passes the file Uri and elapsed time to the RecordCallBack. onTouch
 * takes every gesture on the root view and hit-tests the mic, cancel and convert icons by screen
 * position. isRecording, uri and the static recorder are the state that the timer callbacks,
 * startRecord and stopRecord share.
 */
package com.dratemex.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dratemex.mvp.R;
import com.dratemex.utils.FileUtil;
import com.dratemex.utils.SenserUtil;
import com.dratemex.widget.interfaces.RecordCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class AppIntercomDialog extends BottomSheetFragment implements View.OnClickListener, View.OnTouchListener {
    public Activity mActivity;
    ImageView v_intercom, v_cancel, v_convert;
    private boolean isRecording;
    /**
     * Static, so one recorder is shared by every instance of this dialog; it is nulled after each
     * release and recreated lazily by getInstance.
     */
    private static MediaRecorder mMediaRecorder;
    private VoiceLineView voiceLineView;
    RecordCallBack callBack;

    /**
     * Must stay declared above RecordTimer: field initializers run in textual order, so the timer
     * below reads 20 here; declared later it would see 0.
     */
    int    totalTime     = 20;
    boolean showCancelStr = false;
    /**
     * Reset in onStart, so the duration passed to recorded() is measured from the moment recording
     * began, not from construction.
     */
    long startTime = System.currentTimeMillis();
    /**
     * Built with 20 * 1000 = 20000 and 160; onTick receives the milliseconds still remaining.
     */
    final CountDownTimerUtil RecordTimer = new CountDownTimerUtil(totalTime * 1000, 160) {
        @Override
        public void onStart() {
            startRecord();
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds the remaining time down to whole seconds, e.g. 12345 ms gives 12.345, floored
            // to 12 and shown as "12'".
            String time = (int)Math.floor(millisUntilFinished / 1000.0) + "'";
            // While the finger is over the cancel icon, the "release to cancel" text set in
            // onTouch is kept instead of being overwritten by the countdown.
            if (!showCancelStr) {
                voiceLineView.setText(time);
            }
            // The recorder may already have been released by the error listener or stopRecord, so
            // ticks then only update the label.
            if (mMediaRecorder == null) {
                return;
            }
            // getMaxAmplitude returns the peak since the previous call, so each tick sees a fresh
            // peak. An amplitude of 10000 gives db 100 and volume log10(100) * 100 = 200; the
            // maximum 32767 gives about 251; anything at or below 100 leaves db at 1 or less and
            // the volume at 0.
            double db = mMediaRecorder.getMaxAmplitude() / 100.0;
            double i = 0.0;
            if (db > 1) {
                i = (Math.log10(db) * 100);
            }
            voiceLineView.setVolume((int)i);
        }

        @Override
        public void onFinish(boolean sendOut) {
            // The recorder is stopped on every finish, sent or not, so the file is closed before
            // its Uri is handed out.
            stopRecord();
            if (sendOut) {
                // uri stays null only if startRecord never reached setting it, in which case
                // nothing is reported.
                if (uri == null) {
                    return;
                }
                long recordTime = System.currentTimeMillis() - startTime;
                callBack.recorded(uri, recordTime);
            }
        }
    };

    public void setCallBack(RecordCallBack callBack) {
        this.callBack = callBack;

    }

    /**
     * Lazily creates the shared recorder; startRecord and the catch in stopRecord depend on it to
     * replace a released, nulled instance.
     */
    private MediaRecorder getInstance() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        return mMediaRecorder;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intercomlayout, container, false);
        // A no-op default callback means the later calls to recorded() and cancel() need no null
        // checks when setCallBack was never called.
        if (callBack == null) {
            callBack = new RecordCallBack() {
                @Override
                public void cancel() {

                }

                @Override
                public void recorded(Uri judgMp3, long duration) {

                }
            };
        }
        voiceLineView = (VoiceLineView)view.findViewById(R.id.voicLine);
        v_intercom = (ImageView)view.findViewById(R.id.iv_intercom);
        v_cancel = (ImageView)view.findViewById(R.id.iv_cancel);
        v_convert = (ImageView)view.findViewById(R.id.iv_convert_txt);
        // Asks for microphone permission each time the view is created. Both result callbacks are
        // empty, so the outcome is not acted on here.
        XXPermissions.with(getActivity())
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                    }
                });
        // The touch listener goes on the root view, not on the icons; onTouch decides which icon
        // was hit from raw screen coordinates.
        view.setOnTouchListener(this);
        return view;
    }

    Uri  uri;
    Uri  mp3Uri;

    private void startRecord() {
        // Posted with runOnUiThread so the view changes run on the main thread whichever thread
        // the timer's onStart arrives on.
        getActivity().runOnUiThread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SenserUtil.INSTANCE.shortVibration(getActivity());
            }
            voiceLineView.setTextColor(ContextCompat.getColor(mActivity, com.dratemex.irongcloud.R.color.gray_light));
            v_convert.setVisibility(View.INVISIBLE);
            v_cancel.setVisibility(View.VISIBLE);
            v_intercom.setBackgroundResource(R.drawable.ic_intercom_mic_bg2);
            voiceLineView.setVoiceLineCount(10);
        });

        try {
            mMediaRecorder = getInstance();
            // Android's MediaRecorder state machine needs the audio source before the output
            // format, and the encoder and its settings after the format; prepare must come after
            // the output file and before start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mMediaRecorder.setMaxDuration(totalTime * 1000);
            mMediaRecorder.setAudioChannels(1);
            // HE_AAC above API 28, plain AAC on older devices, both at 44.1 kHz and 64 kbit/s in
            // mono.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            } else {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioEncodingBitRate(64000);

            // The same temp.aac is used every time and deleted first, so each recording overwrites
            // the previous one and the Uri handed to the callback always names that one file.
            File file = new File(FileUtil.getDiskCacheDir(getContext()), "temp.aac");
            if (file.exists()) {
                file.delete();
            }
            uri = Uri.fromFile(file);
            mMediaRecorder.setOutputFile(uri.getPath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Set only after start succeeds; if prepare throws, isRecording stays false and
            // stopRecord will not touch the recorder.
            isRecording = true;
            // On a recorder error the shared instance is stopped, reset, released and nulled,
            // which makes later onTick calls skip the volume update.
            mMediaRecorder.setOnErrorListener((mr, what, extra) -> {

                if (mMediaRecorder != null) {
                    try {
                        mMediaRecorder.stop();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;

                }

            });
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
            RecordTimer.cancel(false);
        }
    }


    public void startRecordTime() {
        RecordTimer.start();
    }

    public void cancelRecord(boolean sendOut) {
        RecordTimer.cancel(sendOut);
    }

    /**
     * Resets the icons, colour, label and volume bars to the idle state, then releases the
     * recorder only if recording actually started.
     */
    protected void stopRecord() {
        v_convert.setVisibility(View.INVISIBLE);
        v_cancel.setVisibility(View.INVISIBLE);
        v_intercom.setBackgroundResource(R.drawable.ic_intercom_mic_bg);
        voiceLineView.setTextColor(ContextCompat.getColor(mActivity, com.dratemex.irongcloud.R.color.gray_light));
        v_intercom.setImageResource(R.drawable.ic_intercom_mic);
        mActivity.runOnUiThread(() -> {
            voiceLineView.setText("按住说话");
            voiceLineView.setVoiceLineCount(0);
        });
        if (isRecording) {
            try {
                // MediaRecorder.stop throws a RuntimeException when it has no valid data, for
                // example after a very short press. The catch then releases it and swaps in a
                // fresh recorder so the release below runs on a non-null object.
                mMediaRecorder.stop();
            } catch (Exception e) {
                if (mMediaRecorder != null) {
                    mMediaRecorder.release();
                }
                mMediaRecorder = null;
                mMediaRecorder = getInstance();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
            isRecording = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels without sending, so no callback fires after the fragment is gone.
        RecordTimer.cancel(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity or this cast throws. mActivity is read for colours and
        // UI posting in startRecord and stopRecord, so both need the fragment to be attached.
        mActivity = (Activity)context;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    boolean hasVibartor = false;

    /**
     * Always returns true. Consuming ACTION_DOWN is what makes the view receive the later MOVE and
     * UP events of the same gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        LogUtil.i("AppIntercomDialog:" + event.getAction());

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hasVibartor = false;
            showCancelStr = false;
            // Recording starts only when the press lands on the mic icon; a press elsewhere only
            // resets the flags.
            if (isTouchPointInView(v_intercom, event)) {
                RecordTimer.start();
                LogUtil.i("AppIntercomDialog:录音");
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting over the cancel icon drops the recording. stopRecord is called again even
            // after the timer was cancelled, so the idle UI is restored in either case.
            if (isTouchPointInView(v_cancel, event)) {
                if (RecordTimer.hasStarted()) {
                    RecordTimer.cancel(false);
                }
                stopRecord();
                LogUtil.i("AppIntercomDialog:取消");
            } else if (isTouchPointInView(v_convert, event)) {
                if (RecordTimer.hasStarted()) {
                    RecordTimer.cancel(false);
                }

                LogUtil.i("AppIntercomDialog:文字");

            } else if (isTouchPointInView(v_intercom, event)) {
                if (RecordTimer.hasStarted()) {
                    // Lifting over the mic sends only if the recorder really started, so a failed
                    // prepare yields no callback.
                    RecordTimer.cancel(isRecording);
                }
            } else {
                // Lifting anywhere outside the three icons discards the recording, reports cancel
                // and closes the sheet.
                if (RecordTimer.hasStarted()) {
                    RecordTimer.cancel(false);
                }
                callBack.cancel();
                dismiss();
                LogUtil.i("AppIntercomDialog:关闭");
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (isTouchPointInView(v_cancel, event)) {

                // hasVibartor makes the vibration fire once per entry into the cancel or convert
                // zone; it is cleared again over the mic or empty space.
                if (!hasVibartor) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        SenserUtil.INSTANCE.shortVibration(getActivity());
                    }
                    hasVibartor = true;
                }

                voiceLineView.setText("松开取消发送");
                showCancelStr = true;
                voiceLineView.setTextColor(ContextCompat.getColor(mActivity, R.color.redtext2));
                LogUtil.i("AppIntercomDialog:滑动到取消");
                setCancelView();
            } else if (isTouchPointInView(v_intercom, event)) {
                voiceLineView.setTextColor(ContextCompat.getColor(mActivity, com.dratemex.irongcloud.R.color.gray_light));
                hasVibartor = false;
                showCancelStr = false;
                LogUtil.i("AppIntercomDialog:滑动到对讲");
                setCancelSendXView();
            } else if (isTouchPointInView(v_convert, event)) {
                voiceLineView.setTextColor(ContextCompat.getColor(mActivity, com.dratemex.irongcloud.R.color.gray_light));
                if (!hasVibartor) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        SenserUtil.INSTANCE.shortVibration(getActivity());
                    }
                    hasVibartor = true;
                }

                showCancelStr = false;
                LogUtil.i("AppIntercomDialog:滑动到转文字");
                setConvertText();

            } else {
                voiceLineView.setTextColor(ContextCompat.getColor(mActivity, com.dratemex.irongcloud.R.color.gray_light));
                v_cancel.setImageResource(R.drawable.ic_voice_cancel);
                v_convert.setImageResource(R.drawable.ic_voice_txt);
                hasVibartor = false;
                showCancelStr = false;
            }
        }


        return true;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen origin plus its measured size,
     * with inclusive edges. A view at (100, 200) sized 50 x 40 spans up to (150, 240), and a touch
     * exactly at (150, 240) counts as inside.
     */
    public boolean isTouchPointInView(View view, MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getRawY();
        //得到view在屏幕中的坐标。
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * Icon state while hovering over cancel: the cancel icon is highlighted and the mic switches
     * to its alternate look.
     */
    public void setCancelView() {
        v_cancel.setImageResource(R.drawable.ic_voice_cancel_up);
        v_convert.setImageResource(R.drawable.ic_voice_txt);
        v_intercom.setBackgroundResource(R.drawable.ic_intercom_mic_bg3);
        v_intercom.setImageResource(R.drawable.ic_intercom_mic2);
    }

    /**
     * Icon state while hovering over convert: the convert icon is highlighted and the mic uses the
     * same alternate look as for cancel.
     */
    public void setConvertText() {
        v_cancel.setImageResource(R.drawable.ic_voice_cancel);
        v_convert.setImageResource(R.drawable.ic_voice_txt_up);
        v_intercom.setBackgroundResource(R.drawable.ic_intercom_mic_bg3);
        v_intercom.setImageResource(R.drawable.ic_intercom_mic2);
    }

    /**
     * Restores the icons to the recording state set in startRecord, for when the finger returns to
     * the mic.
     */
    public void setCancelSendXView() {

        v_cancel.setImageResource(R.drawable.ic_voice_cancel);
        v_convert.setImageResource(R.drawable.ic_voice_txt);
        v_intercom.setBackgroundResource(R.drawable.ic_intercom_mic_bg2);
        v_intercom.setImageResource(R.drawable.ic_intercom_mic);
    }
}
