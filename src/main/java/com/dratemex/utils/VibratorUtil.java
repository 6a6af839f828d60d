/*
 * Wraps the system Vibrator in a lazily created, process-wide single instance. shortVibrate plays
 * one pulse, longVibrate plays a repeating waveform, and release cancels vibration and drops the
 * Vibrator reference. Both vibrate methods fetch the service again when the reference is null, so
 * the instance stays usable after release.
 */
package com.dratemex.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorUtil {


    private Context mContext;
    private Vibrator mVibrator;
    /**
     * Holds the one shared instance, together with the Context from the first getInstance call.
     */
    private static VibratorUtil vibratorUtil;

    private VibratorUtil(Context context) {
        this.mContext = context;
        initVibrator();
    }

    private void initVibrator() {
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Uses double-checked locking. Only the first caller's Context is stored; Contexts passed in
     * later calls are ignored.
     */
    public static VibratorUtil getInstance(Context context) {
        if (vibratorUtil == null) {
            synchronized (VibratorUtil.class) {
                if (vibratorUtil == null) {
                    vibratorUtil = new VibratorUtil(context);
                }
            }
        }
        return vibratorUtil;
    }

    /**
     * Takes the duration in milliseconds. On API 26 and later the pulse uses amplitude 100 on the
     * 1–255 scale; older devices use the legacy call, which takes no amplitude.
     */
    public void shortVibrate(long duration) {
        if (mVibrator == null) {
            initVibrator();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect;
            vibrationEffect = VibrationEffect.createOneShot(duration, 100);
            mVibrator.vibrate(vibrationEffect);
        } else {
            mVibrator.vibrate(duration);
        }
    }


    /**
     * 实现持续震动
     * 参数1为交替震动的时间，单位是毫秒
     * 参数2 表示从数组的那一位开始，如果为-1则不重复，0就从头开始
     **/

    public void longVibrate() {
        if (mVibrator == null) {
            initVibrator();
        }
        // Entries alternate between off and on durations, starting with a 400 ms wait. Repeat
        // index 1 means the first delay is played once and looping restarts at the 800 entry until
        // cancel is called.
        long[] pattern = {400, 800, 1200, 1600};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect;
            vibrationEffect = VibrationEffect.createWaveform(pattern, 1);
            mVibrator.vibrate(vibrationEffect);
        } else {
            mVibrator.vibrate(pattern, 1);
        }
    }

    /**
     * 取消震动
     */
    public void release() {
        // Cancelling stops a repeating longVibrate, which otherwise never ends on its own.
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }
}
