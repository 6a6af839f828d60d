/*
 * Shows floating countdown reminders over an Activity through EasyFloat, one per tag, after
 * checking the overlay permission. show stores the tag and then either calls showfloat directly or
 * first shows a dialog and requests SYSTEM_ALERT_WINDOW, going on only if it is granted. showfloat
 * inflates the view, stacks it vertically using the shared alarmTimes counter, and starts a
 * Chronometer. The Chronometer's tick listener rewrites its text with the remaining time from
 * format until the time runs out, then dismisses the float. The single instance holds the current
 * tag and counter, so every call shares that state.
 */
package com.dratemex.mvp.plugin.notice.countdown;

import android.Manifest;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.permissions.XXPermissions;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.dratemex.mvp.R;
import com.dratemex.utils.UtilTips;
import com.cyrorel.lib.htts.HTTSLib;

public class CountdownFloatManager {
    /**
     * Overwritten by every show call, so it holds the latest tag; showfloat copies it into
     * floatTag so each float's ticks keep addressing their own window.
     */
    public String COUNTDOWN_FLOAT_TAG = "countdown_float_tag";
    /**
     * Incremented after a float starts and decremented when its root view detaches.
     */
    public int alarmTimes = 0;    //有多少个闹钟，决定浮动窗口显示位置
    private static CountdownFloatManager mInstance;
    private ShowPattern showPattern = ShowPattern.FOREGROUND;
    /**
     * Number of ticks after which the float's background changes.
     */
    final int FLOAT_SHOWTIME = 5;

    /**
     * Creates the single instance lazily, checking again inside the lock so concurrent first calls
     * build only one.
     */
    public static CountdownFloatManager getInstance() {
        if (null == mInstance) {
            synchronized (HTTSLib.class) {
                if (null == mInstance) {
                    mInstance = new CountdownFloatManager();
                }
            }
        }
        return mInstance;
    }

    public void show(Activity mActivity, int mSecond, String sTitle, String sTag) {
        // Stored before the permission branch because showfloat reads the tag from this field
        // rather than taking it as a parameter.
        COUNTDOWN_FLOAT_TAG=sTag;
        //已经同意浮窗
        if (XXPermissions.isGranted(mActivity, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            showfloat(mActivity, mSecond, sTitle);
        } else {
            //没有权限，提示后申请
            new MaterialDialog.Builder(mActivity).content("正在设置提醒需要开启浮动窗权限")
                    .positiveText("确定").onPositive((dialog, which) -> {
                dialog.dismiss();
                XXPermissions
                        .with(mActivity)
                        .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                        .request((permissions, all) -> {
                            if (all) {
                                showfloat(mActivity, mSecond, sTitle);
                            } else {
                                UtilTips.showTips("没有浮动窗权限");
                            }
                        });
            }).show();
        }
    }

    private void showfloat(Activity mActivity, int mSecond, String sTitle) {
        // A tag already on screen is ignored, so repeating show with the same tag neither restarts
        // nor moves its countdown.
        if (!EasyFloat.isShow(COUNTDOWN_FLOAT_TAG)) {
            View mRootView = mActivity.getLayoutInflater().inflate(R.layout.countdown_float_view, null);
            // The float also goes when the alarm fires, so its slot is freed whenever it leaves the screen.
            mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    alarmTimes = alarmTimes - 1;
                }
            });
            EasyFloat.with(mActivity)
                    .setTag(COUNTDOWN_FLOAT_TAG)
                    .setLayout(mRootView)
                    .setShowPattern(showPattern)
                    .setSidePattern(SidePattern.RESULT_SIDE)
                    .setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT, 0, 60 * alarmTimes + 10)
                    .show();
            View mFloatView;
            mFloatView = EasyFloat.getFloatView(COUNTDOWN_FLOAT_TAG);
            // If EasyFloat gives no view for the tag, the timer is not set up and the counter is
            // not incremented.
            if (mFloatView == null) return;
            View mRlFloat = mFloatView.findViewById(R.id.rl_float);
            Chronometer mTimer = mFloatView.findViewById(R.id.chr_time);
            // The base is the wall-clock moment the countdown ends, and the tick listener compares
            // it with currentTimeMillis itself; for example, mSecond 90 puts the base 90,000 ms
            // ahead.
            mTimer.setBase(System.currentTimeMillis() + mSecond * 1000L);
            final String floatTag = COUNTDOWN_FLOAT_TAG;
            // A single-element array lets the lambda update the tick count.
            final int[] floatShowTime = {0};
            mTimer.setOnChronometerTickListener(chronometer -> {
                // From the seventh tick on (count above 5), the background is switched and the
                // float is refreshed on every further tick.
                if (floatShowTime[0] > FLOAT_SHOWTIME) {
                    mRlFloat.setBackgroundResource(R.drawable.shape_black1);
                    EasyFloat.updateFloat(floatTag);
                }
                floatShowTime[0] = floatShowTime[0] + 1;
                long dur = chronometer.getBase() - System.currentTimeMillis();
                // At zero or below the timer stops, so no further ticks rewrite the text.
                if (dur <= 0) {
                    chronometer.stop();
                    chronometer.setText("关闭闹铃");
                    EasyFloat.dismiss(floatTag);
                } else {
                    chronometer.setText(sTitle + "还有" + format(dur));
                }
            });
            mTimer.start();
            // Counted only after a float is shown, so the next float is placed below this one.
            alarmTimes = alarmTimes + 1;
        }
    }

    /**
     * Splits a positive millisecond duration into days, hours, minutes and seconds, each padded to
     * two digits, although days can run past two. For example, 3,725,000 ms gives hour 1, minute 2
     * and second 5.
     */
    private String format(long dur) {
        //除以86400000L,转化为天
        long day = dur / 86400000L;
        String dayStr;
        if (day > 9) {
            dayStr = day + "";
        } else {
            dayStr = "0" + day;
        }
        //除以3600000L,转化成小时
        long hour = dur % 86400000L / 3600000L;
        String hourStr;
        if (hour > 9) {
            hourStr = hour + "";
        } else {
            hourStr = "0" + hour;
        }
        //除以60000L,转化成分钟
        long minute = dur % 86400000L % 3600000L / 60000L;
        String minuteStr;
        if (minute > 9) {
            minuteStr = minute + "";
        } else {
            minuteStr = "0" + minute;
        }
        //除以1000L,转化成秒
        long second = dur % 86400000L % 3600000L % 60000L / 1000L;
        String secondStr;
        if (second > 9) {
            secondStr = second + "";
        } else {
            secondStr = "0" + second;
        }
        String result;
        // The thresholds choose how many units to show, so 3,725,000 ms reads 01小时02分05秒; seconds
        // are cut off, not rounded, so 59,999 ms reads 59秒.
        if (dur < 60000) {
            //只显示秒数
            result = secondStr + "秒";
        } else if (dur < 3600000) {
            //显示分钟和秒数
            result = minuteStr + "分" + secondStr + "秒";
        } else if (dur < 86400000) {
            //显示小时和分钟和秒数
            result = hourStr + "小时" + minuteStr + "分" + secondStr + "秒";
        } else {
            //显示天数和小时分钟和秒数
            result = dayStr + "天" + hourStr + "小时" + minuteStr + "分" + secondStr + "秒";
        }
        return result;
    }

}
