/*
 * Receives broadcasts but does nothing with them, because onReceive is empty.
 */
package com.dratemex.mvp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
