/*
 * Switches device audio to call mode and restores it afterwards. init saves the current mode,
 * speakerphone and mic-mute state, then sets communication mode with the speaker on. close writes
 * the saved values back. The initialized flag pairs the two: a repeated init or close does
 * nothing, and close before init changes nothing. The remaining methods change speaker, mute and
 * volume directly on the system AudioManager.
 */
package com.dratemex.androidRTC;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * 自定义AppRTCAudioManager
 */
public class AppRTCAudioManager {
    private static final String TAG = "AppRTCAudioManager";

    private AudioManager audioManager;

    private boolean initialized = false;
    /**
     * Holds MODE_INVALID until init records the real mode, which close later restores.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedIsSpeakerPhoneOn = false;
    private boolean savedIsMicrophoneMute = false;

    private AppRTCAudioManager(Context context) {
        Log.d(TAG, "AppRTCAudioManager");
        audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * The factory is package-private, so only code in this package creates instances.
     */
    static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void init() {
        Log.d(TAG, "init");
        if (initialized) {
            return;
        }

        // 保存当前音频设置
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();

        // 设置通话所需的音频设置
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        setSpeakerphoneOn(true);

        initialized = true;
    }

    public void close() {
        Log.d(TAG, "close");
        if (!initialized) {
            return;
        }

        // 重新设置之前保存的音频设置
        setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);

        initialized = false;
    }

    /**
     * 开启扬声器
     */
    public void setSpeakerphoneOn(boolean on) {
        boolean wasOn = audioManager.isSpeakerphoneOn();
        // Skips the system call when the speaker is already in the requested state. The mute
        // setter follows the same pattern.
        if (wasOn == on) {
            return;
        }
        audioManager.setSpeakerphoneOn(on);
    }

    /**
     * 静音
     */
    public void setMicrophoneMute(boolean on) {
        boolean wasMuted = audioManager.isMicrophoneMute();
        if (wasMuted == on) {
            return;
        }
        audioManager.setMicrophoneMute(on);
    }

    /**
     * 调节音量
     *
     * @param up
     */
    public void adjustVolume(boolean up) {
        if (up) {
            // A flags value of 0 moves the volume one step without showing volume UI or playing a
            // sound.
            audioManager.adjustVolume(AudioManager.ADJUST_RAISE, 0);
        } else {
            audioManager.adjustVolume(AudioManager.ADJUST_LOWER, 0);

        }
    }

    /**
     * 一键静音
     */
    public void silence(boolean silence) {
        if (silence) {
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    0, AudioManager.FLAG_PLAY_SOUND);
            audioManager.setMicrophoneMute(true);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    audioManager.getStreamVolume(AudioManager.STREAM_RING), AudioManager.FLAG_PLAY_SOUND);
        }
    }

}
