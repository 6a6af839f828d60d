/*
 * Static helpers that drive the app-update flow on top of DownloadService. startInBackground and
 * start both register a DownloadBuilder listener, then hand the model to the running service or
 * start the service with it as an Intent extra. The background variant reports progress in a
 * notification, while the forced variant also shows a DownloadDialog. On completion both build an
 * install Intent with installApk, launch it, record "update_app_<version>" in Hawk and finish all
 * activities. The notification objects are shared statics created lazily by builder(), and
 * checkLocalApkValidLasted lets the service skip a download whose file is already valid.
 */
package com.dratemex.mvp.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dratemex.irongcloud.R;
import com.dratemex.model.DownloadModel;
import com.dratemex.mvp.dialog.tips.DownloadDialog;
import com.dratemex.utils.SystemUtils;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.HFileUtils;
import com.cyrorel.lib.core.utils.HSystemUtils;
import com.cyrorel.lib.manager.HAppManager;

import java.io.File;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class DownloadTask {

    /**
     * Reset in start, created on the first onStart and dismissed on completion.
     */
    static DownloadDialog mDownloadDialog;
    /**
     * Every update uses this id, so each notify replaces the previous notification.
     */
    private final static int NOTIFY_ID = 100;
    /**
     * These three are set by builder() and stay null until it runs; the progress and error
     * callbacks use builder without a check, so they expect onStart or onDownloadComplete to have
     * built it.
     */
    static NotificationManager manager;
    static Notification notification;
    static NotificationCompat.Builder builder;


    /**
     * 判断本地apk文件版本是否大于指定版本，如果大于，那么不需要下载了，可以直接安装
     *
     * @param context
     * @param filePath
     * @return
     */
    public static boolean checkLocalApk(Context context, String filePath, long version) {
        // getPackageArchiveInfo parses the archive without installing it and returns null for a
        // missing or unreadable file.
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        boolean canLasted = false;
        try {
            info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                int newVersion = info.versionCode;
                // The comparison is strict: a file at version 12 against version 11 passes, while
                // an equal version returns false and the file is downloaded again.
                if (newVersion > version) {
                    canLasted = true;
                }
            }
        } catch (Exception e) {
        }
        return canLasted;
    }

    public static boolean checkLocalApkValidLasted(Context context, DownloadModel model) {
        try {
            // The MD5 is checked first, so a mismatch returns false without parsing the archive;
            // TextUtils.equals also counts two nulls as equal.
            boolean canInstall = TextUtils.equals(SystemUtils.getMD5(model.saveLocalPath), model.fileMD5);
            if (canInstall) {
                canInstall = checkLocalApk(context, model.saveLocalPath, model.versionCode);
            }
            return canInstall;
        } catch (Exception e) {

        }
        return false;
    }


    //后台下载
    public static void startInBackground(Application application, DownloadModel downloadModel) {
        LogUtil.e("--------后台下载，不是强制更新-----");
        // The flag is keyed per version and written only after an install screen has been
        // launched.
        boolean downloaded = Hawk.get("update_app_" + downloadModel.getVersion(), false);
        boolean isExists = HFileUtils.isExists(downloadModel.saveLocalPath);
        // Both the flag and the file are needed; a flag whose file was deleted falls through to a
        // fresh download.
        if (downloaded && isExists) {
            installApkFile(downloadModel);
            return;
        }
        // DownloadBuilder holds a single listener, so this replaces any listener from an earlier
        // start or startInBackground call.
        DownloadBuilder.getInstance().setDownloadModel(downloadModel).setDownloadListener(new DownloadBuilder.DownloadListener() {
            @Override
            public void onDownloadComplete(DownloadModel model) {
                if (builder == null)
                    builder(downloadModel);
                builder.setContentTitle(downloadModel.title);
                builder.setContentText(downloadModel.title + "下载完成，点击安装").setAutoCancel(true);
                // Tapping the notification opens the installer for the same file.
                builder.setContentIntent(createPendingIntent(model));
                builder.setPriority(Notification.PRIORITY_MAX);
                notification = builder.build();
                manager.notify(NOTIFY_ID, notification);
                try {
                    // getUriForFile throws if no provider with this authority is registered, and
                    // the catch below swallows that along with any launch failure.
                    Intent intent = installApk(application, new File(model.saveLocalPath), application.getPackageName() + ".FileProvider");
                    application.startActivity(intent);
                    Hawk.put("update_app_" + downloadModel.getVersion(), true);
                    //关闭所有的Activity
                    HAppManager.getInstance().finishAllActivity();
                    //关闭 Notification
                    manager.cancel(NOTIFY_ID);
                } catch (Exception e) {

                }
            }

            @Override
            public void onDownloadProcess(long process, long total) {
                // process is the 0–100 percent computed by the service, not a byte count.
                builder.setProgress(100, (int) process,false);
                builder.setContentText("下载进度:" + process + "%");
                notification = builder.build();
                manager.notify(NOTIFY_ID, notification);
            }

            @Override
            public void onDownloadError(Exception e, DownloadModel model) {
                builder.setContentText("下载失败:" + e.getMessage());
                builder.setAutoCancel(true);
                notification = builder.build();
                manager.notify(NOTIFY_ID, notification);
            }

            @Override
            public void onStart(DownloadModel model) {
                if (builder == null)
                    builder(downloadModel);
                notification = builder.build();
                manager.notify(NOTIFY_ID, notification);
            }
        });
        // A running service takes the model directly; otherwise the model travels as a Parcelable
        // extra and onStartCommand enqueues it.
        if (DownloadService.mInstance != null) {
            DownloadService.mInstance.addDownloadTaskQueue(downloadModel);
        } else {
            Intent intent = new Intent(application, DownloadService.class);
            intent.putExtra(DownloadService.DOWNLOAD_ALL_DATA, (android.os.Parcelable) downloadModel);
            application.startService(intent);
        }

    }

    //进度下载
    public static void start(Activity application, DownloadModel downloadModel) {
        LogUtil.e("--------进度下载，强制更新-----");
        mDownloadDialog = null;
        DownloadBuilder.getInstance().setDownloadModel(downloadModel).setDownloadListener(new DownloadBuilder.DownloadListener() {
            @Override
            public void onDownloadComplete(DownloadModel model) {
                if (builder == null)
                    builder(downloadModel);
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                    mDownloadDialog = null;
                }
                // Here the flag is written before the installer is launched, unlike the background
                // path.
                Hawk.put("update_app_" + downloadModel.getVersion(), true);
                Intent intent = installApk(application, new File(model.saveLocalPath), application.getPackageName() + ".FileProvider");
                application.startActivity(intent);
                HAppManager.getInstance().finishAllActivity();
            }

            @Override
            public void onDownloadProcess(long process, long total) {
                if (mDownloadDialog != null)
                    mDownloadDialog.updateProcess((int) process);
            }

            @Override
            public void onDownloadError(Exception e, DownloadModel model) {
                if (mDownloadDialog != null)
                    mDownloadDialog.updateTips("下载失败");
            }

            @Override
            public void onStart(DownloadModel model) {
                if (builder == null)
                    builder(downloadModel);
                notification = builder.build();
                manager.notify(NOTIFY_ID, notification);
                // The dialog is created once per start call; its click only asks the service to
                // pull the next queued item, which does nothing while a download is running.
                if(mDownloadDialog==null){
                    mDownloadDialog = new DownloadDialog(application, model);
                    mDownloadDialog.setOnClickListener(v -> {
                        if(DownloadService.mInstance!=null){
                            DownloadService.mInstance.notifyDownloadService();
                        }
                    });
                }
                mDownloadDialog.show();
            }
        });
        if (DownloadService.mInstance != null) {
            DownloadService.mInstance.addDownloadTaskQueue(downloadModel);
        } else {
            Intent intent = new Intent(application, DownloadService.class);
            intent.putExtra(DownloadService.DOWNLOAD_ALL_DATA, (android.os.Parcelable) downloadModel);
            application.startService(intent);
        }
    }

    //创建builder
    static void builder(DownloadModel model) {
        // Uses the library's application context, so the notification does not depend on any
        // activity.
        manager = (NotificationManager) HLibrary.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(HLibrary.getInstance().getContext(), "app_update")
                .setContentTitle(model.title)
                .setSmallIcon(R.drawable.icpng)
                .setLargeIcon(BitmapFactory.decodeResource(HLibrary.getInstance().getContext().getResources(), R.drawable.icpng))
                .setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setSound(null);
        builder.setVibrate(new long[]{0});
        builder.setDefaults(8);
        // Notification channels exist only from Android 8; creating a channel with an existing id
        // again does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("app_update", "程序更新", NotificationManager.IMPORTANCE_HIGH);
            // 设置描述
            channel.setDescription("安装包下载进度通知");
            // 影响指示灯
            channel.enableLights(false);
            // 影响震动
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(new long[]{0});
            manager.createNotificationChannel(channel);
        }
    }


    //创建PendingIntent
    static PendingIntent createPendingIntent(DownloadModel model) {
        Intent intent = installApk(HLibrary.getInstance().getContext(), new File(model.saveLocalPath), HLibrary.getInstance().getContext().getPackageName() + ".FileProvider");
        // Request code 1001 and FLAG_IMMUTABLE are used, and newer Android versions require a
        // mutability flag on every PendingIntent.
        return PendingIntent.getActivity(HLibrary.getInstance().getContext(), 1001, intent, PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * 安装APK文件
     *
     * @param context   上下文
     * @param apkFile   apk文件
     * @param authority 仅用于 Android 7.0 及以上
     */
    public static Intent installApk(final Context context, File apkFile, final String authority) {
        final Intent installApk = new Intent(Intent.ACTION_VIEW);
        try {
            String[] cmdLine = {"chmod", "644", apkFile.getAbsolutePath()};
            Process process = new ProcessBuilder(cmdLine).start();
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // NEW_TASK is required because callers may start this Intent from an Application context.
        installApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, authority, apkFile);
            installApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(apkFile);
        }
        installApk.setDataAndType(data, "application/vnd.android.package-archive");
        return installApk;
    }


    /**
     * 安装APK文件
     */
    public static void installApkFile(final DownloadModel model) {
        // Installs at once when install permission is already granted; otherwise it asks through
        // XXPermissions and shows a tip on denial.
        if (XXPermissions.isGranted(HLibrary.getLastActivity(), "android.permission.REQUEST_INSTALL_PACKAGES")) {
            Intent intent = installApk(HLibrary.getLastActivity(), new File(model.saveLocalPath), HSystemUtils.getPackageName() + ".FileProvider");
            HLibrary.getLastActivity().startActivity(intent);
            HAppManager.getInstance().finishAllActivity();
        } else {
            XXPermissions.with(HLibrary.getLastActivity()).permission("android.permission.REQUEST_INSTALL_PACKAGES").request(new OnPermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    // allGranted is false when only some of the requested permissions were
                    // granted.
                    if (allGranted) {
                        Intent intent = installApk(HLibrary.getLastActivity(), new File(model.saveLocalPath), HSystemUtils.getPackageName() + ".FileProvider");
                        HLibrary.getLastActivity().startActivity(intent);
                        HAppManager.getInstance().finishAllActivity();
                    } else {
                        UtilTips.showTips("未授予安装权限，无法安装新版本的[医信]");
                    }
                }
            });
        }
    }
}
