/*
 * Runs a record-then-review flow in a bottom sheet. Once the microphone permission is granted, a
 * 20-second countdown starts, and its start callback opens a MediaRecorder that writes to one
 * cache file; each tick shows the seconds left and a volume level. When the countdown ends, or is
 * cancelled by tapping the action button, recording stops and send and cancel appear. A later tap
 * on the action button plays the file back, driving a progress ring with a second timer sized to
 * the clip. Send passes the file Uri and its duration to the callback, cancel only notifies it,
 * and both dismiss the sheet.
 */
package com.dratemex.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dratemex.mvp.R;
import com.dratemex.utils.FileUtil;
import com.dratemex.widget.interfaces.RecordCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Bottom sheet that records a short voice clip, lets the user play it back
 * and then send or cancel it through the {@link RecordCallBack}.
 */
public class RecordingDialog extends BottomSheetFragment implements View.OnClickListener {
    /**
     * Set in onAttach; stopRecord posts its UI changes through this activity rather than
     * getActivity().
     */
    public Activity mActivity;
    private VoiceLineView voiceLineView;
    /**
     * True only between a successful start() in startRecord and the stop in stopRecord, so
     * stopRecord never calls stop() on a recorder that did not start.
     */
    private boolean isRecording;
    ImageViewButtonPrograss iv_action;
    MediaPlayer mediaPlayer;
    MediaRecorder mMediaRecorder;
    /**
     * Playback countdown, created fresh for each playback in initMediaPlayer; null until the first
     * playback, which is why onDestroy checks it.
     */
    CountDownTimerUtil mediaPlayTimeer;
    long duration;
    TextView tv_send;
    TextView tv_cancel;
    RecordCallBack callBack;
    Uri uri;

    public void setCallBack(RecordCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recordinglayout, container, false);
        // Falls back to a callback that does nothing, so the send and cancel handlers can call it
        // without a null check when setCallBack was never used.
        if (callBack==null){
            callBack = new RecordCallBack() {
                @Override
                public void recorded(Uri uri, long time) {

                }
                @Override
                public void cancel() {

                }
            };
        }
        voiceLineView = (VoiceLineView) view.findViewById(R.id.voicLine);
        iv_action = (ImageViewButtonPrograss) view.findViewById(R.id.iv_action);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        iv_action.setImageResource(R.drawable.ic_record_stop);
        iv_action.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Recording starts only from onGranted; on denial nothing starts, the action button stays
        // on the stop icon and no file is written.
        XXPermissions.with(this.getActivity())
                // 申请录音权限
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions,
                                          boolean all) {
                        RecordTimer.start();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                    }
                });

        return view;
    }


    /**
     * Called from RecordTimer.onStart: the UI reset is posted to the main thread, while the
     * recorder is set up and started in the calling thread.
     */
    private void startRecord() {
        getActivity().runOnUiThread(() -> {
            voiceLineView.setVoiceLineCount(10);
            iv_action.setImageResource(R.drawable.ic_record_stop);
            tv_send.setVisibility(View.INVISIBLE);
            tv_cancel.setVisibility(View.INVISIBLE);
            tv_send.setEnabled(false);
        });
        try {
            // MediaRecorder needs its calls in this order: source, output format, then encoder and
            // its settings, output file, prepare, start; any other order throws
            // IllegalStateException.
            mMediaRecorder = new MediaRecorder();
            //从麦克风源进行录音
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//录音源为麦克风
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);//输出格式为系统默认
            // Caps the capture at the 20 seconds of the countdown that stops the recorder.
            mMediaRecorder.setMaxDuration(20 * 1000);//设置最大录音时间
            // Above Android 9 (API 28) the HE_AAC encoder is used; on older versions plain AAC.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);//录音编码 使用 HE_AAC
            } else {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//录音编码 使用 AAC
            }
            mMediaRecorder.setAudioSamplingRate(44100);//设置音频采样率，44100是目前标准采样率
            mMediaRecorder.setAudioEncodingBitRate(64000);//设置编码比特率
            // Every recording reuses the same temp.aac in the disk cache directory, so a new
            // recording replaces the clip from the previous one.
            File file = new File(FileUtil.getDiskCacheDir(getContext()), "temp.aac");
            if (file.exists()) {
                file.delete();//如果文件已存在 先删除再创建
            }
            // The same Uri is kept for playback in initMediaPlayer and for the send callback.
            uri = Uri.fromFile(file);
            mMediaRecorder.setOutputFile(uri.getPath());//输出的文件
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
            // On a recorder error the recorder is released and nulled, so onTick stops reading its
            // amplitude; isRecording is cleared so stopRecord skips it.
            mMediaRecorder.setOnErrorListener((mediaRecorder, what, extra) -> {
                isRecording = false;
                try {
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mMediaRecorder.release();
                mMediaRecorder = null;
            });
        } catch (IOException e) {
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
            RecordTimer.cancel(false);
        }
    }


    /**
     * Called from RecordTimer.onFinish: switches the UI to review mode (play icon, prompt text,
     * send and cancel shown) and stops the recorder if one is running.
     */
    protected void stopRecord() {
            mActivity.runOnUiThread(() -> {
                iv_action.setImageResource(R.drawable.ic_record_play);
                voiceLineView.setText("已完成是否确认?");
                voiceLineView.setVoiceLineCount(0);
                tv_send.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
            });
            // Guards against calling stop() when startRecord failed with an IOException and never
            // set isRecording.
            if (isRecording) {
                mMediaRecorder.stop();
                mMediaRecorder.release();
                mMediaRecorder = null;
                isRecording = false;
            }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the recording countdown if the sheet is dismissed mid-recording, then the playback
        // countdown if one was started.
        RecordTimer.cancel(false);
        if (mediaPlayTimeer != null && mediaPlayTimeer.hasStarted()) {
            mediaPlayTimeer.cancel(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    int totalTime = 20;
    /**
     * Counts down 20 * 1000 ms with a tick every 160 ms; onStart begins recording and onFinish
     * ends it.
     */
    final CountDownTimerUtil RecordTimer =
            new CountDownTimerUtil(20 * 1000, 160) {

                @Override
                public void onStart() {
                    startRecord();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down: 12345 ms left gives 12.345, floored to 12,
                    // shown as "12'".
                    String timeStr = ((int) Math.floor((millisUntilFinished / 1000.0))) + "'";
                    voiceLineView.setText(timeStr);
                    // The tick can come before the recorder is created or after an error nulled
                    // it; the time text is still updated, only the volume is skipped.
                    if (mMediaRecorder == null) return;
                    // The peak amplitude is divided by 100 and mapped to 100·log10: an amplitude
                    // of 1000 gives ratio 10 and volume 100; anything at or below 100 gives volume
                    // 0.
                    double ratio = (double) mMediaRecorder.getMaxAmplitude() / 100;
                    double db = 0;// 音量值
                    if (ratio > 1)
                        db = 100 * Math.log10(ratio);
                    voiceLineView.setVolume((int) db);
                }

                @Override
                public void onFinish(boolean direct) {
                    stopRecord();
                    // The send button is enabled only when onFinish reports direct as true;
                    // stopRecord runs in both cases.
                    if (direct) {
                        tv_send.setEnabled(true);
                    }
                }
            };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_action) {
            // While the countdown runs, the button stops it early with cancel(true); after that it
            // plays back the recorded file.
            if (RecordTimer.hasStarted()) {
                RecordTimer.cancel(true);
            } else {
                iv_action.setImageResource(R.drawable.ic_record_play);
                initMediaPlayer(uri);
            }
        } else if (id == R.id.tv_send) {
            // The clip length sent to the callback is read from a MediaPlayer created for the
            // file, so a recording must exist at uri.
            MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), uri);
            duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            callBack.recorded(uri, duration);
            dismiss();
        } else if (id == R.id.tv_cancel) {
            callBack.cancel();
            dismiss();
        }
    }

    /**
     * Plays the clip at uri and drives the progress ring with a countdown as long as the clip; the
     * button is disabled until playback ends, so playback cannot be started twice at once.
     */
    public void initMediaPlayer(Uri uri) {
        mediaPlayer = uri == null ? null : MediaPlayer.create(getActivity(), uri);
        if (mediaPlayer == null) return;
        duration = mediaPlayer.getDuration();
        LogUtil.i("duration" + duration);
        mediaPlayTimeer = new CountDownTimerUtil(duration, 160) {

            @Override
            public void onStart() {
                mediaPlayer.start();
                iv_action.setImageResource(R.drawable.ic_record_stop);
                iv_action.update(0);
                iv_action.setEnabled(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed share of the clip as a percentage: with duration 8000 and 2000 ms left,
                // (6000 / 8000) * 100 = 75.
                float ratio = (float) (((double) (duration - millisUntilFinished) / duration) * 100);
                iv_action.update(ratio);
            }

            @Override
            public void onFinish(boolean direct) {
                mediaPlayer.stop();
                mediaPlayer.release();
                iv_action.setImageResource(R.drawable.ic_record_play);
                iv_action.update(0);
                iv_action.setEnabled(true);
            }
        };
        mediaPlayTimeer.start();
    }

}
