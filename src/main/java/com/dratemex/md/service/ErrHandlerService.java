/*
 * Service that exposes its instance statically once created, so other code can send the user back
 * to the login screen with an error message.
 */
package com.dratemex.md.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dratemex.md.activity.LoginUIActivity;

/**
 * 错误处理后台service
 */
public class ErrHandlerService extends Service {
    // 实例化
    private static ErrHandlerService mInstance;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static ErrHandlerService getInstance() {
        return mInstance;
    }

    /**
     * 具备错误处理功能的方法
     *
     * @param errMsg 错误信息
     */
    public void sendError(String errMsg) {
        Intent backIntent = new Intent(this, LoginUIActivity.class);
        // NEW_TASK is required to start an activity from a service context.
        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        backIntent.putExtra("msg", errMsg);
        startActivity(backIntent);
        this.stopSelf();
    }
}
