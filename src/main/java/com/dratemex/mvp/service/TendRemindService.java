/*
 * Runs care reminders as a started service, where each start intent either carries a "data"
 * command or is a new reminder. A reminder stores its title, content, url and package name in
 * fields and posts a numbered notification whose tap sends an "alarm_notice_click" command back to
 * this service. It then passes the content to HTTSLib, calls MVPUtils.playRing, posts a
 * RemindEvent on EventBus, shows an overlay dialog 100 ms later and schedules MVPUtils.stopRing
 * after 60 seconds. The dialog's close button and the notification tap both come back as commands,
 * so all later handling goes through onStartCommand. On Android 8.0 up to but not including 12,
 * every start also puts the service in the foreground under notification id 1.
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

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratemex.model.event.RemindEvent;
import com.dratemex.mvp.R;
import com.dratemex.utils.MVPUtils;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 护理提醒服务
 */
public class TendRemindService extends Service {
    /**
     * Set in onCreate and used as the context for the PendingIntent in buildNotification, so it is
     * only valid once the service has been created.
     */
    private Context mContext;
    private NotificationManager notificationManager;
    /**
     * Each new reminder overwrites these fields. buildNotification and the delayed dialog read
     * them when they run, not when their reminder arrived.
     */
    private String title, content, url, packageName; //标题 内容 跳转链接 包名
    private Notification notification;
    /**
     * Holds only the most recent dialog. A new reminder replaces the reference, while any earlier
     * dialog stays on screen until it is closed.
     */
    MaterialDialog materialDialog;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }

    /**
     * Notification id and PendingIntent request code for reminders, raised after each post. It
     * skips 1, the id startForeground uses, so a reminder never replaces the foreground
     * notification: the first reminder gets id 0, the second 2 and the third 3.
     */
    int index = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //Android8.0以上通知处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            startForeground();
        }
        // An intent with a "data" extra is a command from this service's own notification or
        // dialog. Any other intent is treated as a new reminder.
        if (intent != null && intent.hasExtra("data")) {
            String msgType = intent.getStringExtra("data");
            String pName = intent.getStringExtra("packageName");
            if (TextUtils.equals("stop_ring", msgType)) {
                MVPUtils.stopRing();
                // stop_ring is sent by the dialog's close button. cancelAll removes every
                // notification this app has posted through the manager, not only the one for that
                // reminder.
                notificationManager.cancelAll();
            } else if (TextUtils.equals("alarm_notice_click", msgType)) {
                //点击后跳转
                MVPUtils.stopRing();
                // If the app named by the packageName extra is not in the foreground, the tap only
                // opens the splash deep link and the url is ignored. Only when that app is in the
                // foreground does the tap go straight to the url.
                if (!MVPUtils.isAppOnForeground(this, pName)) {
                    Intent it = new Intent();
                    it.setData(Uri.parse("dratemex://" + getPackageName()).buildUpon().appendPath("splash").build());
                    it.setPackage(getPackageName());
                    // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a
                    // Service context, because a service has no task of its own.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } else {
                    String clickUrl = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(clickUrl)) {
                        Intent webintent = new Intent();
                        // Opens this package's web view route with the click url passed as
                        // ext_url. An empty or missing url opens nothing.
                        webintent.setData(Uri.parse("web://" + getPackageName()).buildUpon().appendPath("webviewactivity").build());
                        webintent.setPackage(getPackageName());
                        webintent.putExtra("ext_title", "");//标题
                        webintent.putExtra("ext_url", clickUrl);//url
                        webintent.putExtra("ext_html_title", true);
                        webintent.putExtra("ext_data_type", 0);
                        webintent.putExtra("js_interface", "android");//js 与原生交互接口
                        webintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(webintent);
                    }
                }


            }
        } else {
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            url = intent.getStringExtra("url");
            packageName = intent.getStringExtra("packageName");
            if (index == 1) {
                index += 1;
            }
            // Posting with the current index keeps each reminder as its own notification instead
            // of replacing the previous one.
            notification = buildNotification();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(index, notification);
            index += 1;

            HTTSLib.getInstance().speak(content);//语音合成

            MVPUtils.playRing(this);

            // Subscribers registered with EventBus's default thread mode run on this thread before
            // post returns.
            RemindEvent remindEvent = new RemindEvent("EVENT_REMIND_TIME_OUT");
            EventBus.getDefault().post(remindEvent);

            // The no-argument Handler binds to the looper of the main thread, where onStartCommand
            // runs. The dialog is built 100 ms later and reads the content field as it is at that
            // moment.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {

                            // Built with the application context, so it cannot attach to an
                            // activity window and is shown as a system overlay below. Showing it
                            // needs the app's draw-over-other-apps permission.
                            materialDialog = new MaterialDialog.Builder(getApplicationContext())
                                    .title("提示")
                                    .positiveColor(getResources().getColor(R.color.redtext2))//设置获取焦点的按钮颜色
                                    .content(content)
                                    .positiveText("关闭")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();

                                            // Closing the dialog does not stop the ring directly.
                                            // It sends a stop_ring command back through
                                            // onStartCommand.
                                            Intent rintent = new Intent(getApplicationContext(), TendRemindService.class);
                                            rintent.putExtra("data", "stop_ring");
                                            rintent.putExtra("packageName", packageName);
                                            startService(rintent);

                                        }
                                    })
                                    .canceledOnTouchOutside(false)
                                    .build();
                            // 以系统悬浮窗形式显示弹窗
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // From Android 8.0, TYPE_APPLICATION_OVERLAY is the overlay type
                                // allowed for apps; older versions use TYPE_SYSTEM_ALERT.
                                materialDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                            } else {
                                materialDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            }
                            materialDialog.show();
                        }
                    }, 100);

            // Stops the ring after 60 000 ms even if nobody closes the dialog. Calling shutdown
            // right after schedule still lets this delayed task run, because the executor keeps
            // existing delayed tasks by default; its thread then ends.
            ScheduledExecutorService guardThreadPool = new ScheduledThreadPoolExecutor(1);
            guardThreadPool.schedule(() -> {
                MVPUtils.stopRing();
            }, 60000, TimeUnit.MILLISECONDS);
            guardThreadPool.shutdown();
        }
        // If the process is killed, the service is not restarted unless start intents are still
        // pending.
        return Service.START_NOT_STICKY;
    }

    /**
     * 以常驻通知启动前台服务
     */
    private void startForeground() {
        String NOTIFICATION_CHANNEL_ID = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = createNotificationChannel("foregroundServiceChannel", "其他");
        }
        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID) //在android 8.0之后，每个notification都必须指定CHANNEL_ID
                .setOngoing(true)//常驻通知
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();

        // Uses id 1 for the ongoing foreground notification, which is why reminder ids skip 1.
        startForeground(1, notification);
    }


    /**
     * 创建唯一前台服务推送
     *
     * @param channelId   the channel id
     * @param channelName the channel name
     * @return the string
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId, String channelName) {
        NotificationChannel chan = null;
        // With IMPORTANCE_NONE, notifications in this channel are not shown in the shade. Creating
        // a channel whose id already exists only updates its name, so every start reuses the same
        // channel.
        chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelId;
    }

    /**
     * 初始化消息并跳转消息页面
     */
    Notification buildNotification() {
        Intent mIntent = new Intent(this, TendRemindService.class);
        mIntent.putExtra("data", "alarm_notice_click");
        mIntent.putExtra("packageName", packageName);
        mIntent.putExtra("url", url);

        // The request code is the current index, so each reminder gets its own PendingIntent. With
        // one shared code, FLAG_UPDATE_CURRENT would overwrite the url and packageName extras of
        // earlier notifications.
        PendingIntent pIntent = PendingIntent.getService(mContext, index, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "remindMessageChannel");
        builder.setAutoCancel(true)//点击后自动取消
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_VIBRATE);//设置默认震动
        builder.setSmallIcon(R.drawable.shape_one_con)//设置状态栏里面的图标（小图标）
                .setContentIntent(pIntent)
                .setPriority(Notification.PRIORITY_MAX);// 设置该通知优先级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0+
            // remindMessageChannel must exist before onStartCommand calls notify; on Android 8.0+
            // a notification posted to a missing channel is not shown.
            MVPUtils.createNotificationChannelId(notificationManager, "remindMessageChannel", "提醒消息", "提醒响铃震动消息");
        }
        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls MVPUtils.stopRing so a ring still playing is ended when the service is destroyed.
        MVPUtils.stopRing();
    }
}
