/*
 * Push-to-talk recording from Bluetooth media keys. RecordEvents from BlueToothKeyeventReceiver
 * reach onEventMainHandler on the main thread, where a play or pause key-down toggles recording.
 * Starting shows a float window with a volume line and starts RecordTimer; its onStart opens a
 * MediaRecorder on temp.aac in the disk cache, and each tick updates the countdown and volume.
 * Stopping, by key or by the float window's listener, cancels the timer with true. When onFinish
 * sees isFinishedByUser, it converts the file to MP3 and sends a voice message to the current
 * user's intercom group through RongIM. Shared state is isRecording and mMediaRecorder.
 */
package com.dratemex.md.modules.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.eventbus.RecordEvent;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * 接收蓝牙按键事件，录制对讲语音并发送到对讲群组
 */

public class BlueToothKeyeventService extends Service {
    /**
     * Created in startRecord; stopRecord and the error listener reset, release and null it.
     */
    MediaRecorder mMediaRecorder = null;
    /**
     * Set true only after prepare and start both run. The key handler uses it to choose between
     * start and stop, and stopRecord uses it to decide whether there is anything to stop.
     */
    boolean isRecording = false;
    Context mContext;
    FloatWindow floatWindow;
    /**
     * While true, onTick leaves the voice line text alone instead of writing the countdown.
     */
    boolean showCancelStr = false;
    /**
     * Taken from the float window each time recording starts. onTick writes to it, so the window
     * must be shown before the first tick.
     */
    VoiceLineView voiceLineView;
    /**
     * Created in onStartCommand, and the key handler and send callback play sounds through it. The
     * service must therefore be started, not just created, before key events arrive.
     */
    SoundPoolHelper soundPoolHelper;//声音管理者
    /**
     * Kept so the AUDIOFOCUS_LOSS branch can abandon the same request it was granted.
     */
    AudioFocusRequest focusRequest;
    Timer timer;
    /**
     * Recording limit in milliseconds, used for both the countdown length and the MediaRecorder
     * max duration, so the first tick shows about 20 seconds.
     */
    int totalTime=20000;
    /**
     * Countdown with 160 ms ticks; onStart opens the recorder and onFinish always closes it.
     */
    final CountDownTimerUtil RecordTimer = new CountDownTimerUtil(totalTime, 160) {
        @Override
        public void onStart() {
            try {
                startRecord();
            } catch (IOException e) {
                e.printStackTrace();
                if (mMediaRecorder != null) {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
                floatWindow.hideFloatWindow();
                cancel(false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down, with a ' suffix: 19840 ms gives 19.84, shown as
            // "19'".
            String str = (int) Math.floor(millisUntilFinished / 1000.0) + "'";
            if (!showCancelStr) {
                voiceLineView.setText(str);
            }

            // Skips the volume update when no recorder is open, for example after stopRecord has
            // nulled it.
            if (mMediaRecorder == null) {
                return;
            }
            // Turns peak amplitude into a display level: amplitude 10000 gives ratio 100, log10 of
            // 100 is 2, so 200. Amplitudes up to 100 give a ratio of 1 or less and stay at 0.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / 100;
            double db = 0;// 分贝
            if (ratio > 1)
                db = 100 * Math.log10(ratio);
            voiceLineView.setVolume((int) db);
        }

        @Override
        public void onFinish(boolean isFinishedByUser) {
            // The recorder is stopped first, so the file is closed before conversion. When
            // isFinishedByUser is false, nothing is converted or sent.
            stopRecord();
            if(isFinishedByUser){
                try {
                    Thread.sleep(500);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // uri is set only by startRecord; if no recording was ever started there is no
                // file to convert.
                if (uri == null) {
                    return;
                }
                // Converts the recorded AAC file to MP3; only the success callback can lead to a
                // send.
                AndroidAudioConverter.with(mContext)
                        .setFile(new File(uri.getPath()))
                        .setFormat(AudioFormat.MP3)
                        .setCallback(new IConvertCallback() {
                            @Override
                            public void onSuccess(File convertedFile) {
                                Uri newUri = Uri.fromFile(convertedFile);
                                // MediaPlayer is used here only to read the converted file's
                                // length. If it cannot be created, nothing is sent.
                                MediaPlayer mp = MediaPlayer.create(BlueToothKeyeventService.this, newUri);
                                if (mp != null) {
                                    long duration = mp.getDuration();
                                    mp.release();
                                    LogUtil.i("AppIntercomDialog:结束语音发送");
                                    // Rounds the length up and caps it at 60 seconds: 12300 ms
                                    // gives 12.3, rounded up to 13.
                                    int second = (int) Math.ceil(duration / 1000.0);//向上取整
                                    second = (second > 60) ? 60 : second;
                                    HQVoiceMessage hQVoiceMessage = HQVoiceMessage.obtain(newUri, second);
                                    // The extra "intercom" tags the message, which goes as a GROUP
                                    // message to the current user's intercom group id.
                                    hQVoiceMessage.setExtra("intercom");
                                    Message voiceMessage = Message.obtain(EimApplication.getCurrentUser().getIntercomGroupid(), Conversation.ConversationType.GROUP, hQVoiceMessage);
                                    RongIM.getInstance().sendMediaMessage(voiceMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            //发送完毕,播放音效和振动
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                soundPoolHelper.play("intercom_sendmessage", false);
                                                SenserUtil.INSTANCE.shortVibration(BlueToothKeyeventService.this);
                                            }
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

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
                                // A conversion failure is posted back on EventBus as a RecordEvent
                                // built from the error message. onEventMainHandler acts only on
                                // events whose action is ACTION_1.
                                EventBus.getDefault().post(new RecordEvent(error.getMessage()));
                            }
                        })
                        .convert();


            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here and unregistering in onDestroy limit key handling to the service's
        // lifetime.
        EventBus.getDefault().register(this);
        mContext = this;
        floatWindow = new FloatWindow(this);
        // Closing the float window ends an active recording the same way a key press does, by
        // cancelling the timer with true.
        floatWindow.setFloatWindwoListener(() -> {
            if (RecordTimer.hasStarted()) {
                RecordTimer.cancel(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Built on each start command with the three named sounds that other methods play by key.
        soundPoolHelper = new SoundPoolHelper(3, AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC)
                .load(this, "intercom_record", R.raw.intercom_record)
                .load(this, "intercom_breath", R.raw.intercom_breath)
                .load(this, "intercom_sendmessage", R.raw.intercom_sendmessage);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isRecording) {
                    soundPoolHelper.play("intercom_breath", false);
                }
            }
        };
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The breath cue plays only while not recording, first after 10 s and then every 60 s.
        // Each onStartCommand replaces the previous Timer.
        timer.schedule(timerTask, 10000, 60 * 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainHandler(RecordEvent event) {
        // Acts only on ACTION_1 events, and then only on a key-down of MEDIA_PLAY or
        // MEDIA_PAUSE. Other keys and key-ups are ignored.
        if (event.getAction() == RecordEvent.ACTION_1) {
            KeyEvent ent = event.getEvent();
            if (ent.getAction() == KeyEvent.ACTION_DOWN) {
                if (ent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY || ent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    // The record cue plays on both start and stop.
                    soundPoolHelper.play("intercom_record", false);
                    if (isRecording) {
                        // Stopping hides the window and cancels the timer with true, which leads
                        // onFinish to convert and send.
                        floatWindow.hideFloatWindow();
                        if (RecordTimer.hasStarted()) {
                            RecordTimer.cancel(true);
                        }
                    } else {
                        // The window is shown before the timer starts, so voiceLineView is set
                        // before the first tick.
                        voiceLineView = (VoiceLineView) floatWindow.showFloatWindow().findViewById(R.id.voicLine);
                        RecordTimer.start();

                    }
                }


            }
        }
    }

    protected void stopRecord() {
        if (isRecording) {
            // stop can throw; a fresh recorder then replaces the failed one, so the reset and
            // release below still have an object to act on.
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                mMediaRecorder.release();
                mMediaRecorder = new MediaRecorder();
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            isRecording = false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
            ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocusRequest(focusRequest);
        }
    }

    /**
     * File URI of the latest recording, written by startRecord and read when onFinish converts it.
     */
    Uri uri;
    private void startRecord() throws IOException {
        // Below API 26, focus is not requested and counts as granted.
        int afStatus = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            afStatus = requestAudioFocus();
        }
        mMediaRecorder = new MediaRecorder();
        // Source, format, encoder, rates and output file are all set before prepare, the order
        // MediaRecorder requires.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);

        int audioEncoding = MediaRecorder.AudioEncoder.DEFAULT;
        mMediaRecorder.setMaxDuration(totalTime);
        // HE-AAC is used only above API 26; API 26 and below use plain AAC.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            audioEncoding = MediaRecorder.AudioEncoder.HE_AAC;
            mMediaRecorder.setAudioEncoder(audioEncoding);
        } else {
            audioEncoding = MediaRecorder.AudioEncoder.AAC;
            mMediaRecorder.setAudioEncoder(audioEncoding);
        }
        mMediaRecorder.setAudioSamplingRate(44100);
        // 16 × 4000 = 64000 bit/s.
        mMediaRecorder.setAudioEncodingBitRate(16 * 4000);
        // Always the same temp.aac, deleted first so each recording starts from an empty file.
        File outFile = new File(FileUtil.getDiskCacheDir(mContext), "temp.aac");
        if (outFile.exists()) {
            outFile.delete();
        }
        uri = Uri.fromFile(outFile);
        mMediaRecorder.setOutputFile(uri.getPath());
        // If focus was not granted, the recorder is released without being started, and
        // isRecording stays false.
        if (afStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Start recording
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
        }
        // On a recorder error, this repeats stopRecord's steps: stop, reset, release, null, and
        // clear isRecording.
        mMediaRecorder.setOnErrorListener((mr, what, extra) -> {
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.stop();
                } catch (Exception e) {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    isRecording = false;
                    return;
                }
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
                isRecording = false;
            }
        });
        if (!isRecording) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 获取音频焦点
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private int requestAudioFocus() {
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        AudioAttributes playbackAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        focusRequest =
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playbackAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(
                                i -> {
                                    // Ducking is ignored; a transient loss pauses an active
                                    // recording; a permanent loss abandons the stored request.
                                    switch (i) {
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                            if (isRecording) {
                                                mMediaRecorder.pause();
                                            }
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS:
                                            mAudioManager.abandonAudioFocusRequest(focusRequest);
                                            break;
                                        case AudioManager.AUDIOFOCUS_GAIN:
                                            if (mMediaRecorder != null && isRecording) {
                                                mMediaRecorder.resume();
                                            }
                                            break;
                                    }
                                })
                        .build();

        // startRecord compares this status with AUDIOFOCUS_REQUEST_GRANTED. A delayed grant
        // returns a different status, so recording does not start in that case.
        return mAudioManager.requestAudioFocus(focusRequest);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; binding returns no interface.
        return null;
    }
}
