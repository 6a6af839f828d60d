/*
 * Formats elapsed milliseconds as HH:MM:SS and keeps a TextView updated once per second.
 * startCount records the start time and runs a Runnable that reposts itself through a Handler, and
 * stopCount removes that Runnable. stopCount needs an earlier startCount, because before that the
 * handler is null.
 */
package com.dratemex.im.util;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * Description：计时显示工具
 */
public class TimeUtil {

    long startTime = 0;
    private Handler stepTimeHandler;
    private Runnable mTicker;

    /**
     * 计算时长
     * @param time
     * @return
     */
    public String showTimeCount(long time) {
        // 360000000 ms is 100 hours, which two hour digits cannot show, so the result falls back
        // to zeros.
        if (time >= 360000000) {
            return "00:00:00";
        }
        String hour;
        String minute;
        String second;
        long hourc = time / 3600000;
        String hourStr = "0" + hourc;
        // Padding with "0" and keeping the last two characters gives two digits: 5 becomes "05"
        // and 12 becomes "12". For example, 3723000 ms gives 1 h, 2 min and 3 s, so "01:02:03".
        hour = hourStr.substring(hourStr.length() - 2, hourStr.length());
        long minuec = (time - hourc * 3600000) / (60000);
        String minueStr = "0" + minuec;
        minute = minueStr.substring(minueStr.length() - 2, minueStr.length());
        long secondc = (time - hourc * 3600000 - minuec * 60000) / 1000;
        String secondStr = "0" + secondc;
        second = secondStr.substring(secondStr.length() - 2, secondStr.length());
        return hour + ":" + minute + ":" + second;
    }

    /**
     * 时间统计使用
     */
    public void startCount(final TextView tv) {
        tv.setText("00:00:00");
        // new Handler() binds to the calling thread's Looper, so startCount must be called on a
        // thread that has one, normally the UI thread.
        stepTimeHandler = new Handler();
        startTime = System.currentTimeMillis(); //获取系统开始时间
        mTicker = new Runnable() {
            public void run() {
                long millis = System.currentTimeMillis() - startTime; //系统当前时间 - 开始时间
                String time = showTimeCount(millis);
                tv.setText(time);
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next whole second of uptime, so ticks land on second
                // boundaries: for now = 12345, next = 13000.
                long next = now + (1000 - now % 1000);
                stepTimeHandler.postAtTime(mTicker, next);
            }
        };
        // The first run happens at once, which updates the text and schedules the chain of later
        // ticks.
        mTicker.run();
    }

    //停止统计时间
    public void stopCount() {
        stepTimeHandler.removeCallbacks(mTicker);
    }
}
