/*
 * Raises reminder alarms and handles the commands that come back from them. A start without a
 * "data" extra is a new alarm. It shows a high-priority notification, speaks the content, plays a
 * ring, posts EVENT_REMIND_TIME_OUT on EventBus and, 100 ms later, shows an overlay dialog; the
 * ring stops after one minute. A start with "data" is a command from this service's own dialog or
 * notification. "stop_ring" stops the ring and clears every notification, while
 * "alarm_notice_click" stops the ring and starts an intent that depends on whether the given
 * package is in the foreground. The fields hold the latest alarm's details.
 */
package com.dratemex.mvp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzf.easyfloat.EasyFloat;
import com.dratemex.model.event.RemindEvent;
import com.dratemex.mvp.R;
import com.dratemex.utils.MVPUtils;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CommRemindService extends Service {

    private NotificationManager notificationManager;
    private Notification notification;
    private Context mContext;
    /**
     * title, content, url and packageName are overwritten by each alarm and read later by
     * buildNotification and the dialog.
     */
    private String title;
    private String content;
    private String url;

    private String packageName;
    /**
     * Notification id, raised after each alarm so a new alarm sits beside earlier ones instead of
     * replacing them: the first uses 0, the second 2, since id 1 belongs to the foreground notice.
     */
    int index = 0;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 将该服务启动为调用 startForeground 的前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            startForeground();
        }
        // A start carrying "data" is a command; without it the intent describes a new alarm.
        if (intent != null && intent.hasExtra("data")) {
            String clickaction = intent.getStringExtra("data");
            String pkgName = intent.getStringExtra("packageName");
            // Sent by the dialog's close button.
            if (TextUtils.equals("stop_ring", clickaction)) {
                MVPUtils.stopRing();
                // Removes every notification this service posted, not only the newest.
                notificationManager.cancelAll();
            } else if (TextUtils.equals("alarm_notice_click", clickaction)) {
                //报警提醒点击
                MVPUtils.stopRing();
                // pkgName comes from the click's intent, which buildNotification filled with the
                // packageName current when that notification was built.
                if (!MVPUtils.isAppOnForeground(this, pkgName)) {
                    // Deep link using the dratemex scheme to this app's splash path.
                    Uri uri = Uri.parse("dratemex://" + getPackageName()).buildUpon().appendPath("splash").build();
                    Intent intent1 = new Intent();
                    intent1.setData(uri);
                    intent1.setPackage(getPackageName());
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } else {
                    //报警H5
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse("web://" + getPackageName()).buildUpon().appendPath("webviewactivity").build();
                        Intent intent1 = new Intent();
                        intent1.setData(uri);
                        intent1.setPackage(getPackageName());
                        intent1.putExtra("ext_title", "");
                        intent1.putExtra("ext_url", url);
                        intent1.putExtra("ext_html_title", true);
                        intent1.putExtra("ext_data_type", 0);
                        intent1.putExtra("js_interface", "android");
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    }
                }
            }
        } else {
            // A new alarm; its details replace the fields left by any earlier one.
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            url = intent.getStringExtra("url");
            //报警消息包名
            packageName = intent.getStringExtra("packageName");
            if (index == 1) {
                index++;
            }
            notification = buildNotification();
            // Sets auto-cancel on the built flags as well, so the notification clears when tapped.
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(index, notification);
            index++;

            // Speech and ring start together and keep going until stop_ring, the one-minute timer
            // or onDestroy stops the ring.
            HTTSLib.getInstance().speak(content);
            MVPUtils.playRing(this);

            RemindEvent remindEvent=new RemindEvent("EVENT_REMIND_TIME_OUT");
            EventBus.getDefault().post(remindEvent);

            // After 100 ms, dismisses the floating window tagged floatTagStr, or
            // TIMERNOTIFY_FLOAT_TAG when none is given, then shows the dialog.
            new Handler().postDelayed(() -> {
                String floattag=intent.getStringExtra("floatTagStr");
                EasyFloat.dismiss(TextUtils.isEmpty(floattag)?"TIMERNOTIFY_FLOAT_TAG":floattag);
                // Built on the application context, so the window type set below has to be an
                // overlay type for it to appear outside an activity.
                materialDialog = new MaterialDialog.Builder(getApplicationContext())
                        .title("提示")
                        .positiveColor(getResources().getColor(R.color.redtext2))
                        .content(content)
                        .positiveText("关闭")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                // Close sends stop_ring back to this service, which stops the ring
                                // and clears the notifications.
                                Intent intent = new Intent(getApplicationContext(), CommRemindService.class);
                                intent.putExtra("data", "stop_ring");
                                intent.putExtra("packageName", packageName);
                                startService(intent);
                            }
                        }).canceledOnTouchOutside(false)
                        .build();
                // API 26 and up need TYPE_APPLICATION_OVERLAY; older versions use
                // TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    materialDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    materialDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
                materialDialog.show();
            }, 100);


            //一分钟后自动停止响铃
            ScheduledThreadPoolExecutor scheduledThreadPool = new ScheduledThreadPoolExecutor(1);
            // A one-thread scheduler is made per alarm; after 60000 ms the ring stops even if
            // nobody closes the dialog.
            scheduledThreadPool.schedule(() -> {
                MVPUtils.stopRing();
            }, 60000, TimeUnit.MILLISECONDS);
            scheduledThreadPool.shutdown();
        }
        // START_NOT_STICKY keeps the system from restarting the service with old intents if the
        // process is killed.
        return START_NOT_STICKY;
    }

    /**
     * Puts the service in the foreground with an ongoing service-category notification, id 1, on
     * the foregroundServiceChannel channel.
     */
    private void startForeground(){
        // Stays empty below Android O, where notification channels do not exist.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel("foregroundServiceChannel", "其他");
        }
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();
        startForeground(1, notification);
    }

    private String createNotificationChannel(String channelId, String channelName) {
        // IMPORTANCE_NONE keeps this foreground notice silent and out of view.
        NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);
        return channelId;
    }

    /**
     * 构建通知
     */
    Notification buildNotification() {
        //创建通知
        // 点击通知交由本服务处理
        Intent intent = new Intent(this, CommRemindService.class);
        // A tap on the notification returns to this service as alarm_notice_click, carrying the
        // package name of the alarm being built.
        intent.putExtra("data", "alarm_notice_click");
        intent.putExtra("packageName", packageName);
        intent.putExtra("url", url);
        // Each alarm uses its notification id as the request code for its click intent.
        PendingIntent pendingIntent = PendingIntent.getService(mContext, index, intent, PendingIntent.FLAG_MUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "remindMessageChannel");
        builder.setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setSmallIcon(R.drawable.shape_one_con)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        // On API 26 and up the remindMessageChannel channel named in the builder is created before
        // the notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 判断如果是8.0，设置通知渠道
            String channelId = "remindMessageChannel";
            String channelName = "提醒消息";
            String description = "提醒响铃震动消息";
            MVPUtils.createNotificationChannelId(notificationManager, channelId, channelName, description);
        }
        return builder.build();
    }

    /**
     * Holds the latest alarm's dialog; each new alarm replaces the reference.
     */
    MaterialDialog materialDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any ring still playing when the service ends.
        MVPUtils.stopRing();
    }
}
