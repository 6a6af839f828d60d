/*
 * Fetches the offline speech package: with flag "start" it downloads s_1 and then
 * s_2_InputMethod from the given base url into /dratemex/nurseinternet/easr/ (Downloader does the
 * chaining), showing progress in a notification; "pause", "resume" and "cancel" act on the
 * running download. The service stops itself when the download ends.
 */
package com.dratemex.md.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.io.File;

public class DownloadService extends Service {
    private static final String CHANNEL = "voice_package";
    private static final int NOTIFY_ID = 0x6473;
    private Downloader downloader;
    private NotificationManager nm;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String flag = intent == null ? null : intent.getStringExtra("flag");
        if ("start".equals(flag) && downloader == null) {
            nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, "离线语音包", NotificationManager.IMPORTANCE_LOW));
            }
            downloader = new Downloader(this, intent.getStringExtra("url"), "s_1");
            downloader.setDownloadListener(new DownloadListener() {
                int max = 100;
                final java.util.concurrent.atomic.AtomicInteger done = new java.util.concurrent.atomic.AtomicInteger();

                @Override
                public void onSuccess(File file) {
                    // Downloader hands no file (null) and reports each of its two files: the
                    // second report ends the package
                    if (done.incrementAndGet() == 2) {
                        show("离线语音包下载完成", -1);
                        stopSelf();
                    }
                }

                @Override
                public void onFail() {
                    show("离线语音包下载失败", -1);
                    stopSelf();
                }

                @Override
                public void onPause() {
                    show("已暂停", -1);
                }

                @Override
                public void onStart(int m) {
                    max = m > 0 ? m : 100;
                    show("正在下载离线语音包", 0);
                }

                @Override
                public void onProgress(int progress) {
                    // progress reaches the service later than the end (through Downloader's handler)
                    if (done.get() < 2) show("正在下载离线语音包", progress * 100 / Math.max(1, max));
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onCancel() {
                    nm.cancel(NOTIFY_ID);
                    stopSelf();
                }
            });
            downloader.start();
        } else if (downloader != null) {
            if ("pause".equals(flag)) downloader.pause();
            else if ("resume".equals(flag)) downloader.resume();
            else if ("cancel".equals(flag)) downloader.cancel();
        }
        return START_NOT_STICKY;
    }

    private void show(String text, int percent) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("离线语音包")
                .setContentText(text)
                .setOnlyAlertOnce(true);
        if (percent >= 0) b.setProgress(100, percent, false);
        nm.notify(NOTIFY_ID, b.build());
    }
}
