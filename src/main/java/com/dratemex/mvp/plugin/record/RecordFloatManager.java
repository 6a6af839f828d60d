/*
 * Shows a floating recorder panel over the given activity, records microphone audio into a cache
 * file, and hands an MP3 version to the caller when recording ends. show() inflates and displays
 * the panel once per tag, wires the pause, stop and chronometer-tick listeners, then calls
 * record(). record() asks for the audio permission and, only on grant, starts the chronometer and
 * startRecord(). Stopping, either from the stop button or when the chronometer reaches 59:59, runs
 * stopRecord(). That releases the recorder and converts the file to MP3 before calling
 * RecordCallBack.recorded with the file's URI and duration. The recording flags and
 * showRecordingTime are shared between the click and tick listeners.
 */
package com.dratemex.mvp.plugin.record;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.dratemex.mvp.R;
import com.dratemex.utils.FileUtil;
import com.dratemex.widget.interfaces.RecordCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class RecordFloatManager {
    /**
     * Tag for the single floating window; show() does nothing while a window with this tag is
     * showing.
     */
    final String RECORD_FLOAT_TAG = "record_float_tag";
    /**
     * Number of ticks without interaction after which the panel collapses; the check is strictly
     * greater, so a count of 6 triggers it.
     */
    final int RECORD_FLOAT_SHOWTIME = 5;
    MediaRecorder mMediaRecorder;
    private boolean isRecording;
    private boolean isRecordPause = false;
    private long pausedAt;
    Uri uri;
    Uri mp3Uri;
    /**
     * Ticks since the last interaction; reset by a pause or resume tap and by tapping the
     * collapsed panel, and increased on each tick only while recordActionable is true.
     */
    int showRecordingTime = 0;
    /**
     * True while the expanded controls are shown; cleared when the panel collapses, which stops
     * the counter, and when stopRecord releases the recorder.
     */
    boolean recordActionable = true;
    long duration;
    RecordCallBack callBack;
    Activity activity;
    private ShowPattern showPattern = ShowPattern.FOREGROUND;

    /**
     * Uses the default FOREGROUND show pattern.
     */
    public RecordFloatManager(Activity activity,RecordCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }
    public RecordFloatManager(Activity activity,ShowPattern pattern,RecordCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.showPattern = pattern;
    }
    public void show() {
        // Guards against building a second panel and a second recorder for the same tag.
        if (!EasyFloat.isShow(RECORD_FLOAT_TAG)) {
            View inflate = activity.getLayoutInflater().inflate(R.layout.record_float_view, null);
            EasyFloat.with(activity).setTag(RECORD_FLOAT_TAG).setLayout(inflate).setShowPattern(showPattern).setSidePattern(SidePattern.RESULT_SIDE).setGravity(Gravity.END | Gravity.CENTER_VERTICAL).show();
            // The float view is looked up by tag after show(), so the child views come from the
            // window just created.
            View floatView = EasyFloat.getFloatView(RECORD_FLOAT_TAG);
            View rl_record = floatView.findViewById(R.id.rl_record);
            ImageView iv_pasue = floatView.findViewById(R.id.iv_pasue);
            View iv_record = floatView.findViewById(R.id.iv_record);
            ImageView iv_stop = floatView.findViewById(R.id.iv_stop);
            Chronometer chr_time = floatView.findViewById(R.id.chr_time);

            iv_pasue.setOnClickListener(v -> {
                // Any pause or resume tap counts as interaction and restarts the collapse
                // countdown.
                showRecordingTime = 0;
                if (!isRecordPause) {
                    chr_time.stop();
                    pausedAt = SystemClock.elapsedRealtime();
                    isRecordPause = true;
                    iv_pasue.setImageResource(R.drawable.ic_record_goon);
                    // MediaRecorder pause and resume need API 24; below that only the chronometer
                    // and the icon change while the recorder keeps running.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        pauseRecord();
                    }
                } else {
                    chr_time.setBase(chr_time.getBase() + SystemClock.elapsedRealtime() - pausedAt);
                    chr_time.start();
                    isRecordPause = false;
                    iv_pasue.setImageResource(R.drawable.ic_record_pause);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        resumeRcord();
                    }
                }
            });
            iv_stop.setOnClickListener(v -> {
                chr_time.stop();
                stopRecord();
                EasyFloat.dismiss(RECORD_FLOAT_TAG);
            });
            chr_time.setOnChronometerTickListener(chronometer -> {
                // Example: ticks arrive once per second, so after six ticks without a tap the
                // count is 6 > 5 and the panel switches to the compact look with only the record
                // icon. The counter then stops at 6, so this branch repeats on every later tick,
                // re-setting the same views and listener.
                if (showRecordingTime > RECORD_FLOAT_SHOWTIME) {
                    rl_record.setBackgroundResource(R.drawable.shape_black1);
                    iv_pasue.setVisibility(View.INVISIBLE);
                    iv_record.setVisibility(View.VISIBLE);
                    iv_stop.setVisibility(View.GONE);
                    recordActionable = false;
                    EasyFloat.updateFloat(RECORD_FLOAT_TAG);
                    // Tapping the collapsed panel restores the controls and resets the countdown.
                    // It then removes its own listener, so taps on the expanded panel do nothing.
                    rl_record.setOnClickListener(v1 -> {
                        recordActionable = true;
                        showRecordingTime = 0;
                        rl_record.setBackgroundResource(R.drawable.shape_black);
                        iv_pasue.setVisibility(View.VISIBLE);
                        iv_record.setVisibility(View.INVISIBLE);
                        iv_stop.setVisibility(View.VISIBLE);
                        rl_record.setOnClickListener(null);
                        EasyFloat.updateFloat(RECORD_FLOAT_TAG);
                    });
                }
                if (recordActionable) {
                    showRecordingTime++;
                }
                // The chronometer shows minutes:seconds, so "59:59" ends the recording just before
                // one hour, in line with the recorder's maximum duration.
                if (TextUtils.equals(chronometer.getText().toString(), "59:59")) {
                    chr_time.stop();
                    stopRecord();
                    EasyFloat.dismiss(RECORD_FLOAT_TAG);
                }
            });
            // Recording starts right after the panel is shown.
            record(chr_time);
        }
    }

    void record(Chronometer chr_time) {
        // A no-op callback is substituted when none is given, so stopRecord can call recorded
        // without a null check.
        if (callBack == null) {
            callBack = new RecordCallBack() {

                @Override
                public void cancel() {

                }

                @Override
                public void recorded(Uri uri, long time) {

                }
            };
        }
        // The chronometer and recorder start only when RECORD_AUDIO is granted; on denial nothing
        // starts, but the panel stays visible.
        XXPermissions.with(activity).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean b) {
                chr_time.start();
                startRecord();
            }

            @Override
            public void onDenied(List<String> permissions, boolean b) {

            }
        });
    }

    /**
     * MediaRecorder setters must run in the order source, output format, encoder, output file,
     * then prepare and start; otherwise MediaRecorder throws IllegalStateException.
     */
    private void startRecord() {
        try {
            mMediaRecorder = new MediaRecorder();
            // 需要放在setOutputFormat之前
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

            // 设置输出声音的编码格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // 设置录音时间3600s
            mMediaRecorder.setMaxDuration(3600 * 1000);

            // One fixed file in the disk cache is reused; deleting it first means each recording
            // starts from an empty file.
            File fileCache = new File(FileUtil.getDiskCacheDir(activity), "temp.wav");
            if (fileCache.exists()) {
                fileCache.delete();
            }
            // uri stays set until stopRecord takes it, which tells stopRecord there is a file to convert.
            uri = Uri.fromFile(fileCache);
            // 设置音频文件输出的路径
            mMediaRecorder.setOutputFile(uri.getPath());

            // 准备录音
            mMediaRecorder.prepare();
            // 开始录音
            mMediaRecorder.start();
            // isRecording gates pause, resume and stop, and is set only once start() returns
            // without throwing.
            isRecording = true;
            mMediaRecorder.setOnErrorListener((mediaRecorder, i, i1) -> {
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
            // If prepare throws, isRecording stays false, so pause, resume and stop skip the
            // recorder.
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void pauseRecord() {
        if (isRecording) {
            mMediaRecorder.pause();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void resumeRcord() {
        if (isRecording) {
            mMediaRecorder.resume();
        }
    }

    /**
     * Stops and releases the recorder if it is recording, then converts the cache file to MP3
     * asynchronously; the result reaches the caller only through the callback.
     */
    protected void stopRecord() {
        // 停止录音
        if (isRecording) {
            isRecording = false;
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
            recordActionable = false;
        }
        // 未开始录音时没有可转换的文件
        if (uri == null) {
            return;
        }
        File recordFile = new File(uri.getPath());
        uri = null;
        // onSuccess receives the converted file and reads its duration in milliseconds from a
        // MediaPlayer created on it, then passes both to recorded. On failure the message is
        // logged and the caller is told through cancel.
        AndroidAudioConverter.with(activity).setFile(recordFile).setFormat(AudioFormat.MP3).setCallback(new IConvertCallback() {
            @Override
            public void onSuccess(File file) {
                mp3Uri = Uri.fromFile(file);
                MediaPlayer mp = MediaPlayer.create(activity, mp3Uri);
                duration = 0;
                if (mp != null) {
                    duration = mp.getDuration();
                    mp.release();
                }
                callBack.recorded(mp3Uri, duration);
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.i(e.getMessage());
                callBack.cancel();
            }
        }).convert();

    }

}
