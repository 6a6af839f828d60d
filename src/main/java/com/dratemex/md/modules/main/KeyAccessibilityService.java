/*
 * Turns a held F6 key into a push-to-talk voice message for an intercom group. While the
 * accessibility service is connected it sees key events: pressing F6 shows a floating window with
 * a volume meter and starts a countdown timer, and the timer's start begins an AAC recording into
 * the cache directory. Each tick shows the seconds left and the current loudness, and releasing
 * the key hides the window and cancels the timer. On a successful finish the recording is stopped
 * and converted to MP3 to measure its length, and a voice message is sent to the current user's
 * intercom group. The static recorder, the recording flag, the file uri and the meter view are
 * shared across these callbacks.
 */
package com.dratemex.md.modules.main;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.content.ContextCompat;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.FileUtil;
import com.dratemex.utils.SenserUtil;
import com.dratemex.utils.SoundPoolHelper;
import com.dratemex.widget.CountDownTimerUtil;
import com.dratemex.widget.FloatWindow;
import com.dratemex.widget.VoiceLineView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;

import java.io.File;
import java.io.IOException;

import org.xutils.common.util.LogUtil;

/**
 * Key events only work after onServiceConnected has run, because onKeyEvent uses floatWindow and
 * soundPoolHelper, which are only set there.
 */
public class KeyAccessibilityService extends AccessibilityService {
    private static final String TAG_KEY = "KEY_ACCESS";
    private static final String TAG = KeyAccessibilityService.class.getSimpleName();
    /**
     * Static, so one recorder is shared by every instance; it is null after stopRecord or an
     * error, and getInstance builds a new one on demand.
     */
    private static MediaRecorder mMediaRecorder;
    /**
     * Set only after start() succeeds, so stopRecord never calls stop() on a recorder that was
     * never started.
     */
    boolean isRecording = false;

    FloatWindow floatWindow;

    SoundPoolHelper soundPoolHelper;

    //最长录制时间
    int totalTime = 20;

    /**
     * Points at the temp.aac recording; it is reused as the voice message's content once the MP3
     * conversion has succeeded.
     */
    Uri uri;

    /**
     * While true, onTick does not overwrite the meter text with the countdown.
     */
    boolean showCancelStr = false;
    /**
     * Replaced on every F6 press; startRecord, stopRecord and onTick all dereference it, so they
     * rely on a press having happened first.
     */
    VoiceLineView voiceLineView;
    AudioFocusRequest focusRequest;

    public KeyAccessibilityService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Lazily creates the shared recorder, so callers get a fresh instance after a release has set
     * it to null.
     */
    private MediaRecorder getInstance() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        return mMediaRecorder;
    }

    @Override
    protected boolean onKeyEvent(KeyEvent event) {

        Log.i(TAG_KEY, event.toString());
        // F6 is consumed by returning true, so other apps never receive it; the cue sound plays on
        // both press and release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_F6) {
            soundPoolHelper.play("intercom_record", false);
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                voiceLineView = (VoiceLineView) floatWindow.showFloatWindow().findViewById(R.id.voicLine);
                RecordTimer.start();
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                floatWindow.hideFloatWindow();
                // Cancels only a timer that is running, so a release without a matching press does
                // nothing to the recorder.
                if (RecordTimer.hasStarted()) {
                    RecordTimer.cancel(true);
                }
            }
            return true;
        }
        return super.onKeyEvent(event);
    }

    /**
     * Clears the meter first, then releases the recorder only if a recording is in progress.
     */
    protected void stopRecord() {
        voiceLineView.setTextColor(ContextCompat.getColor(this, com.dratemex.irongcloud.R.color.gray_light));
        voiceLineView.setText("");
        voiceLineView.setVoiceLineCount(0);
        if (isRecording) {
            try {
                // stop() throws when the recording is too short or the error listener has already
                // cleared the recorder; a fresh instance then stands in so that reset() and
                // release() still work.
                mMediaRecorder.stop();
            } catch (Exception e) {
                if (mMediaRecorder != null) {
                    mMediaRecorder.release();
                }
                mMediaRecorder = null;
                mMediaRecorder = getInstance();
            }
            mMediaRecorder.reset();		//重置录音器

            mMediaRecorder.release();		//释放语音录制器
            // Cleared so the next startRecord builds a new recorder instead of reusing a released
            // one.
            mMediaRecorder = null;
            isRecording = false;

        }
    }

    private void startRecord() {
        voiceLineView.setTextColor(ContextCompat.getColor(this, com.dratemex.irongcloud.R.color.gray_light));
        voiceLineView.setVoiceLineCount(10);
        try {
            // The vibration helper is only called on API 26 and above.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                SenserUtil.INSTANCE.shortVibration(this);
            }

            mMediaRecorder = getInstance();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            // 20 s becomes 20000 ms, the same length as the countdown timer.
            mMediaRecorder.setMaxDuration(totalTime * 1000);
            // Devices above API 28 use HE_AAC; older ones use plain AAC.
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            } else {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mMediaRecorder.setAudioSamplingRate(44100);
            // 96000 * 2 / 3 gives 64000 bits per second.
            mMediaRecorder.setAudioEncodingBitRate(96000 * 2 / 3);

            // The file name is fixed, so any old recording is deleted and each press overwrites
            // the last one.
            File f = new File(FileUtil.getDiskCacheDir(this), "temp.aac");
            if (f.exists()) {
                f.delete();
            }
            uri = Uri.fromFile(f);
            mMediaRecorder.setOutputFile(uri.getPath());
            mMediaRecorder.prepare();
            // 开始录音
            mMediaRecorder.start();

            isRecording = true;

            // On a recorder error, the recorder is released and set to null; onTick then skips the
            // meter, and stopRecord falls back to its catch branch.
            mMediaRecorder.setOnErrorListener((mediaRecorder, i, i1) -> {
                if (mMediaRecorder != null) {
                    try {
                        mMediaRecorder.stop();
                        mMediaRecorder.reset();
                        mMediaRecorder.release();
                        mMediaRecorder = null;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            // If preparing the file fails, the recorder is released and the countdown ends
            // without sending; isRecording stays false, so stopRecord only resets the meter.
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
            floatWindow.hideFloatWindow();
            RecordTimer.cancel(false);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onServiceConnected() {
        Log.i(TAG_KEY, "KEYCODE_onServiceConnected");
        //初始化操作
        floatWindow = new FloatWindow(this);
        // Registers the three clips under the names that play() looks up later.
        soundPoolHelper = new SoundPoolHelper(3, AudioManager.STREAM_SYSTEM, AudioAttributes.CONTENT_TYPE_MUSIC)
                .load(this, "intercom_record", R.raw.intercom_record)
                .load(this, "intercom_breath", R.raw.intercom_breath)
                .load(this, "intercom_sendmessage", R.raw.intercom_sendmessage);

        super.onServiceConnected();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.i(TAG_KEY, event.toString());

    }

    @Override
    public void onInterrupt() {

    }


    //定义录音的倒计时
    final CountDownTimerUtil RecordTimer = new CountDownTimerUtil(totalTime * 1000, 160) {
        // Runs for 20000 ms and ticks every 160 ms; starting the timer is what starts the
        // recording.
        @Override
        public void onStart() {
            startRecord();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //更新录音时剩余时间
            String str = (int) Math.floor(millisUntilFinished / 1000.0) + "'";
            // For example, 13999 ms left gives floor(13.999) = 13 and shows "13'".
            if (!showCancelStr) {
                voiceLineView.setText(str);
            }
            // The recorder may already be null after an error, and then the volume update is
            // skipped.
            if (mMediaRecorder == null) {
                return;
            }
            // Maximum amplitude divided by 100, then 100 * log10; 10000 gives a ratio of 100 and a
            // value of 200, and ratios of 1 or less leave 0.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / 100;
            double db = 0;// 分贝

            if (ratio > 1) {
                db = 100 * Math.log10(ratio);
            }

            //修改音量
            voiceLineView.setVolume((int) db);
        }

        @Override
        public void onFinish(boolean success) {
            // The recorder is always stopped, but only a successful finish goes on to send.
            stopRecord();
            // 取消录音时不发送
            if (success) {
                try {
                    // Waits 500 ms on the calling thread before the recorded file is read.
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uri == null) {
                    return;
                }

                // Converts the AAC recording to MP3; the converted file is measured and sent.
                AndroidAudioConverter.with(KeyAccessibilityService.this)
                        .setFile(new File(uri.getPath()))
                        .setFormat(AudioFormat.MP3)
                        .setCallback(new IConvertCallback() {
                            @Override
                            public void onSuccess(File file) {
                                Uri uri = Uri.fromFile(file);
                                MediaPlayer player = MediaPlayer.create(KeyAccessibilityService.this, uri);
                                // MediaPlayer.create returns null if the file can't be opened, and
                                // then nothing is sent.
                                if (player != null) {
                                    long duration = 0;
                                    duration = player.getDuration();
                                    player.release();
                                    LogUtil.i("AppIntercomDialog:结束语音发送");

                                    // Rounds milliseconds up to whole seconds: 4200 ms gives 5,
                                    // and values above 60 are capped at 60 on the next line.
                                    int temp = (int) Math.ceil(duration / (double) 1000);

                                    HQVoiceMessage msg = HQVoiceMessage.obtain(uri, temp > 60 ? 60 : temp);
                                    msg.setExtra("intercom");
                                    // The target is the current user's intercom group, sent as a
                                    // group conversation.
                                    Message myMessage = Message.obtain(EimApplication.getCurrentUser().getIntercomGroupid(), Conversation.ConversationType.GROUP, msg);

                                    RongIM.getInstance().sendMediaMessage(myMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {
                                            //消息本地数据库存储成功的回调
                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            // A vibration and the send sound confirm the delivery;
                                            // failures and cancellations give no feedback.
                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                                SenserUtil.INSTANCE.shortVibration(KeyAccessibilityService.this);
                                            }
                                            soundPoolHelper.play("intercom_sendmessage", false);

                                            //消息发送成功的回调
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                            //消息发送失败的回调
                                        }

                                        @Override
                                        public void onCanceled(Message message) {

                                        }

                                        @Override
                                        public void onProgress(Message message, int i) {

                                        }
                                    });

                                }
                            }

                            @Override
                            public void onFailure(Exception error) {
                                // A failed conversion is only logged, and the recording is not
                                // sent.
                                LogUtil.i(error.getMessage());
                            }
                        })
                        .convert();
            }


        }
    };
    // MediaSession
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public void onStop() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onSkipToNext() {

        }

        @Override
        public void onSkipToPrevious() {

        }

        @Override
        public void onPlay() {

        }

        @Override
        public void onSeekTo(final long position) {

        }


        @Override
        public boolean onMediaButtonEvent(final Intent mediaButtonEvent) {
            // Leaves media button handling to the base class's default behavior.
            return super.onMediaButtonEvent(mediaButtonEvent);
        }
    };
}
