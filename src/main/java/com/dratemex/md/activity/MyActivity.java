/*
 * Hosts MyFragment as the profile screen and binds or unbinds the floating-window service
 * SWindowService through the inherited connection.
 */
package com.dratemex.md.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.client.android.CaptureActivity;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.fragment.MyFragment;
import com.dratemex.md.service.SWindowService;
import com.dratemex.nurseinternet.R;

/**
 * 我的首页
 *
 */
public class MyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simplefragment);
        actionBar.setTitle("我");
        MyFragment fragment = new MyFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
    }

    /*=================窗口浮动的处理======================*/
    public void unBindWindow() {
        // unbindService throws IllegalArgumentException if this connection is not bound, so call
        // it only after BindWindow.
        unbindService(mConnection);
        mBound = false;
    }

    public void BindWindow() {
        Intent intent = new Intent(this, SWindowService.class);
        // The service receives, under the key Infusionpending, a PendingIntent it can fire to open
        // the zxing CaptureActivity scanner.
        intent.putExtra("Infusionpending", getPendingIntent());
        try {
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent();
        intent.setClass(MyActivity.this, CaptureActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE keeps the holder from altering the intent; with FLAG_ACTIVITY_CLEAR_TOP a
        // scanner already running in the task is brought forward and the activities above it are
        // closed.
        return PendingIntent.getActivity(MyActivity.this,
                0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
