/*
 * Installs itself as the process-wide default uncaught-exception handler. When a thread dies with
 * an exception, it builds a BugModel from the current user and the exception message, serialises
 * it to JSON and writes it to a per-day log file under the cache "crash" directory. init must be
 * called once to register the singleton. setAppType and setOnCatchExceptrionListener return the
 * instance so they can be chained. After saving, it waits one second and then asks the app's
 * restart listener, if one is set, to restart the app.
 */
package com.dratemex.safe;

import android.content.Context;
import android.text.TextUtils;

import com.dratemex.EimMvpApp;
import com.dratemex.model.BugModel;
import com.dratemex.model.UserModel;
import com.dratemex.net.parse.GsonUtils;
import com.cyrorel.lib.core.utils.HDateUtils;
import com.cyrorel.lib.core.utils.HFileUtils;
import com.cyrorel.lib.core.utils.LogUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局捕捉UncaughtException
 */

public class CrashUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {


    /**
     * Captured in init before this handler replaces it, so the handler that was installed earlier
     * stays referenced.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类
    private static CrashUncaughtExceptionHandler instance;// CrashHandler实例
    private Context mContext;// 程序的Context对象
    private OnCatchExceptionListener mOnCatchExceptrionListener;
    /**
     * The catch listener is only notified while appType equals this value, so passing any other
     * string to setAppType silences the listener.
     */
    private String appType = "yx_internet_nurse_android";

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        LogUtils.e(ex.getMessage());

        final UserModel user = EimMvpApp.getCurrentUser();
        BugModel bugModel = new BugModel();
        bugModel.setTimestamp(System.currentTimeMillis());
        if (user != null) {
            String userStr = GsonUtils.bean2Json(user);
            try {
                // The user is serialised with Gson and then reparsed with org.json so that two
                // fields can be dropped from the stored copy. A parse failure leaves the user
                // field unset, but the bug is still logged.
                JSONObject userObj = new JSONObject(userStr);
                userObj.remove("appBottomMenu");
                userObj.remove("isoData");
                bugModel.setUser(userObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        bugModel.setMessage(ex.getMessage());
        String bugStr = GsonUtils.bean2Json(bugModel);

        if (TextUtils.equals(appType, "yx_internet_nurse_android")) {
            if (mOnCatchExceptrionListener != null) {
                mOnCatchExceptrionListener.onCatchException(ex);
            }
        }

        String cachePath = HFileUtils.getCacheDir() + File.separator + "crash";
        // The name depends only on the day, so every crash on the same calendar day targets the
        // same file name.
        String fileName = HDateUtils.format(System.currentTimeMillis(), "yyyy_MM_dd") + ".log";
        File logFile = new File(cachePath, fileName);
        HFileUtils.createFile(logFile.getAbsolutePath());
        HFileUtils.saveFile(bugStr.getBytes(StandardCharsets.UTF_8), logFile);


        // 停一秒后重启app
        try {
            // Pauses the dying thread for one second between writing the log and firing the
            // restart callback.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (EimMvpApp.getOnReStartDateListener() != null) {
            EimMvpApp.getOnReStartDateListener().onReStartApp();
        } else if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private CrashUncaughtExceptionHandler() {
    }

    public static CrashUncaughtExceptionHandler getInstance() {
        if (instance == null)
            instance = new CrashUncaughtExceptionHandler();
        return instance;
    }

    public CrashUncaughtExceptionHandler setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public CrashUncaughtExceptionHandler setOnCatchExceptrionListener(OnCatchExceptionListener onCatchExceptrionListener) {
        this.mOnCatchExceptrionListener = onCatchExceptrionListener;
        return this;
    }

    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public interface OnCatchExceptionListener {
        void onCatchException(Throwable throwable);
    }

}
