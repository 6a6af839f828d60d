/*
 * Turns connectivity broadcasts into network events posted through EventUtils. Every broadcast
 * posts NET_WORK_CHANGE. A connectivity-change broadcast also posts NET_WORK_4G when the mobile
 * network is connected. The nested SuperNetRunnable probes a URL and posts NET_WORK_SUCCESS or
 * NET_WORK_ERROR.
 */
package com.dratemex.mvp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dratemex.utils.EventUtils;
import com.dratemex.utils.NetStateUtils;

import org.xutils.common.util.LogUtil;

public class SuperNetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e("-----------网络状态发生变化: " + intent.getAction());
        // Posted for every broadcast before the action is checked, so subscribers hear of any
        // change.
        EventUtils.postNetwork("NET_WORK_CHANGE");//网络状态变化
        //判断移动网络是否已连接
        if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Only the mobile network is checked; Wi-Fi being connected on its own posts nothing
            // more.
            if (mobileInfo != null && mobileInfo.isConnected()) {
                //网络可以获取
                EventUtils.postNetwork("NET_WORK_4G");
            }
        }
    }

    /**
     * Probes url with NetStateUtils.isOnline and reports the outcome as an event. The no-argument
     * constructor keeps the default url, and the other constructor replaces it.
     */
    class SuperNetRunnable implements Runnable {

        String url = "https://www.baidu.com";

        public SuperNetRunnable() {
        }

        public SuperNetRunnable(String bindUrl) {
            this.url = bindUrl;
        }

        @Override
        public void run() {
            if (NetStateUtils.isOnline(url)) {
                EventUtils.postNetwork("NET_WORK_SUCCESS");//服务可以访问
            } else {
                //说明无法与url建立连接
                EventUtils.postNetwork("NET_WORK_ERROR");//服务不可以访问
            }
        }
    }
}
