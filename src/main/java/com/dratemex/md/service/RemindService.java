/*
 * Android service that raises a skin test reminder for a patient. When started without a data
 * extra, it posts a notification, speaks the patient's name through text to speech and starts the
 * ring. Tapping the notification restarts the same service with data set to stop_ring, which stops
 * the ring and, if the app is in the background, opens the welcome screen. Destroying the service
 * also stops the ring.
 */
package com.dratemex.md.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dratemex.md.activity.INWelcome;
import com.dratemex.md.util.Util;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.MVPUtils;
import com.cyrorel.lib.htts.HTTSLib;

import org.xutils.common.util.LogUtil;

/**
 * 提醒服务
 */
public class RemindService extends Service {
    private String patientName;
    private Context mContext;
    private NotificationManagerCompat notificationManagerCompat;

    public RemindService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        notificationManagerCompat = NotificationManagerCompat.from(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !intent.hasExtra("data")) {
            patientName = intent.getStringExtra("patientName");
            Notification notification = buildNotification();
            // Auto-cancel is set both here and on the builder, so the notification disappears once
            // tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Fixed id 0, so a later reminder replaces the previous one instead of stacking.
            notificationManagerCompat.notify(0, notification);
            LogUtil.d("通知");
            HTTSLib.getInstance().speak("患者" + patientName + "的皮试时间已到,请及时查看结果");
            MVPUtils.playRing(this);
            LogUtil.d("----循环播放声音--开始");
        } else {
            if (TextUtils.equals("stop_ring", intent.getStringExtra("data"))) {
                MVPUtils.stopRing();
                if (!Util.isAppOnForeground(this)) {
                    Intent intent1 = new Intent(this, INWelcome.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }
            }
        }
        // If the process is killed, the last intent is delivered again, so a pending reminder or
        // stop request is replayed.
        return Service.START_REDELIVER_INTENT;
    }

    Notification buildNotification() {
        Intent intent = new Intent(this, RemindService.class);
        intent.putExtra("data", "stop_ring");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder share one PendingIntent
        // whose extras are refreshed.
        PendingIntent contentIntent = PendingIntent.getService(mContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this,"SkinTestRing");
        mBuilder.setAutoCancel(true).
                setContentTitle(patientName + "的皮试结果")
                .setContentText(patientName + "的皮试结果已出，请及时查看")
                .setDefaults(Notification.DEFAULT_VIBRATE);
                mBuilder.setSmallIcon(R.drawable.icpng)
                .setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_MAX);

        // From API 26 notifications need a channel, so the channel id passed to the builder is
        // created here before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            MVPUtils.createNotificationChannelId(nm, "SkinTestRing", "皮试", "皮试结果响铃震动提醒");

        }
        return mBuilder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MVPUtils.stopRing();
    }


}
