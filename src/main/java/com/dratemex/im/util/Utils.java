/*
 * Small UI helpers: a centered short toast, chat timestamp labels, dp and sp to pixel conversion,
 * and two-decimal number text. Both formatTime versions parse "yyyy-MM-dd HH:mm:ss SSS" and
 * compare the message's calendar day with today's. The same day gives "HH:mm", one day earlier
 * gives "昨天 HH:mm", and anything older gives "yyyy-MM-dd HH:mm". The two-argument version also
 * returns an empty string when the message is less than five minutes after the previous one, so a
 * label shows only after a gap.
 */
package com.dratemex.im.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.dratemex.im.activity.EimApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * 显示吐丝
     *
     * @param text
     */
    public static void showToastInMiddle(Context context, String text) {
        // Uses the short duration and, through setGravity, places the toast at the screen center
        // with no offset.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 格式化聊天界面的时间
     *
     * @param mybefortime 上一条消息的时间，为空串时视为间隔足够
     * @param date
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime(String mybefortime, String date)
            throws ParseException {

        String sysTime = "";
        String str = "";
        Date now = new Date();
        Date messageTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
                .parse(date);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
        // Formatting today and parsing it back gives today's midnight, so the difference below
        // counts calendar days, not 24-hour spans.
        Date todayDate = new SimpleDateFormat("yyyy-MM-dd").parse(today);
        Date messageDate = new SimpleDateFormat("yyyy-MM-dd").parse(date.substring(0,
                10));

        // 两个时间相差几天
        Long days = (todayDate.getTime() - messageDate.getTime()) / (24 * 60 * 60 * 1000);
        Long times;
        // An empty previous time sets the gap to 6 minutes, which is at or above the 5-minute
        // threshold, so a label is always produced. A null previous time is not handled this way
        // and goes on to be parsed.
        if (mybefortime != null && mybefortime.equals("")) {
            times = 6L;
        } else {
            Date myBefortTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
                    .parse(mybefortime);
            // Integer division truncates to whole minutes, so a gap of 4 min 59 s counts as 4 and
            // produces no label.
            times = (messageTime.getTime() - myBefortTime.getTime()) / (60 * 1000);// 两个分钟之间的差值
        }
        // All three hour branches append the same HH:mm slice, so the hour of day does not change
        // the result.
        if (days < 1) {// 同一天
            if (times >= 5) {

                if (messageTime.getHours() < 12 && messageTime.getHours() >= 6) {// 早上
                    // Characters 11 to 16 of "yyyy-MM-dd HH:mm:ss SSS" are the HH:mm part.
                    str += date.substring(11, 16);
                } else if (12 <= messageTime.getHours()
                        && messageTime.getHours() <= 18) {// 下午
                    str += date.substring(11, 16);
                } else {
                    str += date.substring(11, 16);
                }
            }
        } else if (days >= 1 && days < 2) {//不同一天
            if (times >= 5) {
                if (messageTime.getHours() < 12 && messageTime.getHours() >= 6) {// 早上
                    sysTime = "昨天 ";
                    str += sysTime + date.substring(11, 16);
                } else if (messageTime.getHours() <= 18 && messageTime.getHours() >= 12) {//下午
                    sysTime = "昨天 ";
                    str += sysTime + date.substring(11, 16);

                } else {//晚上
                    sysTime = "昨天 ";
                    str += sysTime + date.substring(11, 16);
                }
            }
        } else {//直接日期显示
            if (times >= 5) {
                if (messageTime.getHours() < 12 && messageTime.getHours() >= 6) {// 早上
                    // The first ten characters are the yyyy-MM-dd part, so older messages show the
                    // full date before the time.
                    sysTime = date.substring(0, 10) + " ";
                    str += sysTime + date.substring(11, 16);
                } else if (messageTime.getHours() <= 18
                        && messageTime.getHours() >= 12) {// 下午
                    sysTime = date.substring(0, 10) + " ";
                    str += sysTime + date.substring(11, 16);
                } else {// 晚上
                    sysTime = date.substring(0, 10) + " ";
                    str += sysTime + date.substring(11, 16);
                }
            }
        }
        return str;
    }

    /**
     * 格式化聊天界面的时间
     *
     * @param date
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime(String date) throws ParseException {
        String str = "";
        String sysTime = "";
        Date now = new Date();
        Date messageTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
                .parse(date);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
        Date todayDate = new SimpleDateFormat("yyyy-MM-dd").parse(today);
        Date messageDate = new SimpleDateFormat("yyyy-MM-dd").parse(date.substring(0,
                10));
        // 两个时间相差几天
        Long days = (todayDate.getTime() - messageDate.getTime()) / (24 * 60 * 60 * 1000);
        // Unlike the two-argument version, there is no gap check here, so a label is always
        // returned.
        if (days < 1) {// 同一天
            if (messageTime.getHours() >= 6 && messageTime.getHours() < 12) {// 早上
                str += date.substring(11, 16);
            } else if (messageTime.getHours() >= 12 && messageTime.getHours() < 18) {// 下午
                str += date.substring(11, 16);
            } else {
                str += date.substring(11, 16);
            }

        } else if (days < 2 && days >= 1) {// 不同一天
            if (messageTime.getHours() >= 6 && messageTime.getHours() < 12) {// 早上
                sysTime = "昨天 ";
                str += sysTime + date.substring(11, 16);
            } else if (messageTime.getHours() >= 12 && messageTime.getHours() < 18) {// 下午
                sysTime = "昨天 ";
                str += sysTime + date.substring(11, 16);
            } else {// 晚上
                sysTime = "昨天 ";
                str += sysTime + date.substring(11, 16);
            }
        } else {// 直接日期显示
            if (messageTime.getHours() >= 6 && messageTime.getHours() < 12) {// 早上
                sysTime = date.substring(0, 10) + " ";
                str += sysTime + date.substring(11, 16);
            } else if (messageTime.getHours() >= 12 && messageTime.getHours() < 18) {// 下午
                sysTime = date.substring(0, 10) + " ";
                str += sysTime + date.substring(11, 16);
            } else {// 晚上
                sysTime = date.substring(0, 10) + " ";
                str += sysTime + date.substring(11, 16);
            }
        }
        return str;
    }

    /**
     * dp转化为px
     *
     * @param dp
     */
    public static final int dp2px(int dp) {
        // Uses the application instance's display metrics, so no Context is needed, and the cast
        // truncates any fraction.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, EimApplication.getInstance()
                        .getResources().getDisplayMetrics());
    }

    /**
     * sp转为px
     *
     * @param sp
     */
    public static final int sp2px(Context context, int sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 15 sp at scale
        // 1.5 gives 22.5 plus 0.5, so 23.
        return (int) ((sp * scale + 0.5f));
    }

    /**
     * 保留两位小数点
     * @param number
     * @return
     */
    public static String formatDouble(double number) {
        // String.format uses the default locale, so the decimal separator follows the device
        // settings; for example, 3.14159 gives "3.14" where the separator is a point.
        return String.format("%.2f", number);
    }
}
