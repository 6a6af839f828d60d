/*
 * Reacts to DownloadManager broadcasts. A finished download hands off to
 * CXVersionCheckUtils.installApk, and a tap on the download notification opens the system
 * downloads list.
 */
package com.dratemex.md.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratemex.md.util.CXVersionCheckUtils;

/**
 * 更新下载接收器
 */
public class CXDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            //下载完成
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            CXVersionCheckUtils.installApk(context);
        }
        else if(intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)){
            //点击通知栏，打开下载列表
            Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // NEW_TASK is required because the activity is started from a receiver context, not
            // from an activity.
            viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewDownloadIntent);
        }
    }
}
