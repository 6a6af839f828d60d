/*
 * On every broadcast it receives, logs the action and posts a sticky LockEvent on the default
 * EventBus, but only when the stored config flag is_open_unscreen_password_validate equals "1".
 */
package com.dratemex.md.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dratemex.md.dao.ConfigDao;
import com.dratemex.model.event.LockEvent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 锁屏受信器
 *
 */

public class ScreenLockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.e("---------action: " + action);
        if (TextUtils.equals(ConfigDao.query().is_open_unscreen_password_validate(), "1")) {
            // Being sticky, the event also reaches subscribers that register after this broadcast.
            EventBus.getDefault().postSticky(new LockEvent());
        }
    }
}
