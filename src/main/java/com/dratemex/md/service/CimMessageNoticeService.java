/*
 * Background service that alerts the user to an incoming CIM message with a notification, a spoken
 * prompt and a looping ringtone. It also handles the tap on that notification. A start intent
 * carrying title and content posts the alert. The notification's pending intent restarts this same
 * service with data=stop_ring, which silences the ring and opens the welcome screen if the app is
 * not in the foreground. The speech engine is set up in onCreate and released in onDestroy, so
 * speak only works between them.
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

import com.dratemex.md.activity.INWelcome;
import com.dratemex.md.util.Util;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.MVPUtils;
import com.cyrorel.lib.htts.HTTSLib;
import com.cyrorel.lib.htts.params.HTTSParams;

import java.util.Locale;

import org.xutils.common.util.LogUtil;

/**
 * CIM消息推送
 */
public class CimMessageNoticeService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    private Context mContext;
    private String content;
    private String title;
    private Notification notification;
    private Notification.Builder mBuilder;
    private NotificationManager notificationManager;


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(mContext);
        HTTSParams params = new HTTSParams();
        params.loc = Locale.getDefault();
        HTTSLib.getInstance().init(getBaseContext(), status -> {
            LogUtil.e("-------onInit: " + status);
        }).setParams(params);
        // Starts from silence by stopping any ring MVPUtils may be playing.
        MVPUtils.stopRing();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        HTTSLib.getInstance().release();
    }

    @SuppressWarnings("deprecation")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Any intent with a data extra is treated as a notification tap and never posts a new
            // alert, even when the value is not stop_ring.
            if (intent.hasExtra("data")) {
                if (TextUtils.equals("stop_ring", intent.getStringExtra("data"))) {
                    MVPUtils.stopRing();
                    boolean appOnForeground = Util.isAppOnForeground(this);
                    //如果当前app不在运行，则将其启动
                    if (!appOnForeground) {
                        Intent i = new Intent(this, INWelcome.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }
                return START_REDELIVER_INTENT;
            }
            //获取消息内容
            content = intent.getStringExtra("content");
            //获取消息title
            title = intent.getStringExtra("title");

            notification = buildNotification();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The fixed id 0 makes each new message replace the previous notification instead of
            // stacking.
            notificationManager.notify(0, notification);

            LogUtil.d("通知");
            HTTSLib.getInstance().speak("您有新的消息,请及时查看");

            // The ring keeps playing until a stop_ring intent arrives or the service is recreated.
            MVPUtils.playRing(this);
            LogUtil.d("----循环播放声音--开始");
        }
        // After a kill, the system restarts the service with the last intent, so an alert can
        // replay.
        return START_REDELIVER_INTENT;
    }

    Notification buildNotification() {
        Intent intent = new Intent(this, CimMessageNoticeService.class);
        intent.putExtra("data", "stop_ring");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every notification
        // and refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(this, "cimMessageChannel");
        builder.setAutoCancel(true).setContentTitle(title).setContentText(content)
                .setDefaults(Notification.DEFAULT_VIBRATE);

        // 设置小图标
        builder.setSmallIcon(R.drawable.icpng).setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_MAX);
        // On Android O and later the channel must exist before notify, so it is created on every
        // build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MVPUtils.createNotificationChannelId(notificationManager, "cimMessageChannel", "CIM消息通知", "院内消息的通知");
        }
        return builder.build();
    }


}
