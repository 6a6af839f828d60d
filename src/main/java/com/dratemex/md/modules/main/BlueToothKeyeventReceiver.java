/*
 * Receives the Bluetooth key broadcast and passes it on through EventBus. When the action equals
 * BLUETOOTHKEYEVENT, the KeyEvent in the "KEY_EVENT" extra is wrapped in a RecordEvent and posted,
 * and BlueToothKeyeventService handles it.
 */
package com.dratemex.md.modules.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dratemex.md.eventbus.RecordEvent;

import org.greenrobot.eventbus.EventBus;

public class BlueToothKeyeventReceiver extends BroadcastReceiver {
    public static String BLUETOOTHKEYEVENT = "com.idatachina.BLUETOOTHKEYEVENT";
    private static String TAG = "MediaButtonReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(context, intent);
    }

    public boolean handleIntent(Context context, Intent intent) {
        String intentAction = intent.getAction();
        KeyEvent keyEvent = (KeyEvent)intent.getExtras().get("KEY_EVENT");
        if (BLUETOOTHKEYEVENT.equals(intentAction)) {
            RecordEvent event = new RecordEvent(keyEvent);
            EventBus.getDefault().post(event);
            // Returns true only for the matching action; onReceive ignores the result.
            return true;
        }
        return false;

    }
}
