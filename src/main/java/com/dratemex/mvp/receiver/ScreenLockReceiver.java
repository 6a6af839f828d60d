/*
 * Logs the action of each broadcast it receives at error level and takes no other step.
 */
package com.dratemex.mvp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.xutils.common.util.LogUtil;

public class ScreenLockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e("---------action: " + intent.getAction());
    }
}
