/*
 * Unread counts on the launcher icon, shown as the number of a notification (launchers that show
 * badges take it from there). setNoticeAndBadgeCount also shows the pushed message, opening its
 * conversation Uri when tapped.
 */
package com.dratemex.md.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class BadgeUtil {
    private static final String CHANNEL = "badge";
    private static final int BADGE_ID = 0x6d64;

    private static NotificationManager manager(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "未读消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return nm;
    }

    public static void setBadgeCount(Context context, int count) {
        NotificationManager nm = manager(context);
        if (nm == null) return;
        if (count <= 0) {
            nm.cancel(BADGE_ID);
            return;
        }
        nm.notify(BADGE_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle("未读消息")
                .setContentText(count + "条未读消息")
                .setNumber(count)
                .setOnlyAlertOnce(true)
                .build());
    }

    public static void resetBadgeCount(Context context) {
        setBadgeCount(context, 0);
    }

    public static void setNoticeAndBadgeCount(Context context, Uri uri, String title, String content, int count) {
        NotificationManager nm = manager(context);
        if (nm == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        nm.notify(BADGE_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(content)
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(pi)
                .build());
    }
}
