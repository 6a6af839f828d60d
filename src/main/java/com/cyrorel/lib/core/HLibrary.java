/*
 * Keeps process-wide library state in a lazily created singleton: the Application context, the
 * network-watch callback and its flag, and selection strings with arguments for file, video, audio
 * and image queries. init must run before getContext or getAppContext, which throw otherwise. init
 * also hands the Application to the bar manager, the activity tracker and the
 * foreground/background listener. The debug flag and the log config are static and live outside
 * the instance; the log config falls back to a default built on first read.
 */
package com.cyrorel.lib.core;

import android.app.Activity;
import android.app.Application;

import com.cyrorel.lib.bar.UltimateBarXManager;
import com.cyrorel.lib.core.config.LogConfig;
import com.cyrorel.lib.core.listener.HAppBackgroundListener;
import com.cyrorel.lib.core.utils.HNetUtils;
import com.cyrorel.lib.core.wifi.NetworkWatchCallback;
import com.cyrorel.lib.manager.HAppManager;
import com.cyrorel.lib.toast.Toaster;

public class HLibrary {
    private static boolean isDebug;
    private static LogConfig logConfig;

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    private static HLibrary sInstance = null;
    private Application mContext;
    private boolean isNetworkWatchRegister = false; //是否注册了监听网络
    private NetworkWatchCallback mNetworkCallback;
    private String fileSelection;
    private String[] fileSelectionArgs;
    private String videoSelection;
    private String[] videoSelectionArgs;
    private String audioSelection;
    private String[] audioSelectionArgs;
    private String imageSelection;
    private String[] imageSelectionArgs;

    private HLibrary() {
    }

    /**
     * 单例模式获取当前对象
     */
    public static HLibrary getInstance() {
        // The outer check skips the lock once the instance exists. The inner one stops two threads
        // that both saw null from each creating an instance.
        if (null == sInstance) {
            synchronized (HLibrary.class) {
                if (null == sInstance) {
                    sInstance = new HLibrary();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取application context环境
     */
    public Application getContext() {
        // Throws until init has stored an Application, so callers never receive a null context.
        if (mContext == null) {
            throw new NullPointerException("application is null, please check invoke init method");
        }
        return mContext;
    }

    public static Application getAppContext() {
        return getInstance().getContext();
    }

    /**
     * 最初始 使用 HLibrary 的方式
     */
    public synchronized void init(Application application) {
        init(application, null);
    }

    public synchronized void init(Application application, HAppBackgroundListener.Callback backgroundListener) {
        if (application == null) {
            throw new NullPointerException("application is null, please check invoke init method");
        }
        // The Application of this process (one per process) is kept, and only then are the
        // managers registered, so a repeat init with the same Application or another background
        // callback changes nothing there. Toaster.init() still runs on every call.
        if (mContext != application) {
            mContext = application;
            UltimateBarXManager.Companion.getInstance().context = application;
            //注册Activity监听
            HAppManager.getInstance().init(mContext);
            //注册监听app的前后台变化
            HAppBackgroundListener.getInstance().init(mContext).addCallback(backgroundListener);
        }
        Toaster.init();
    }

    /**
     * 获取应用程序最后活跃的 activity
     *
     * @return activity
     */
    public static Activity getLastActivity() {
        return HAppManager.getInstance().getLastActivity();
    }


    /**
     * 注册接受网络机制
     */
    public void registerWatchNetwork(NetworkWatchCallback watchCallback) {
        // The flag and the callback are stored before registration starts, so they stay set even
        // if registration throws. A second call replaces the earlier callback.
        isNetworkWatchRegister = true;

        this.mNetworkCallback = watchCallback;

        HNetUtils.registerNetworkStatus();
    }

    /**
     * 解除接受网络机制
     */
    public void unRegisterWatchNetwork() {
        // Clears the flag and the callback before unregistering, so getNetworkWatchCallback
        // returns null from here on.
        isNetworkWatchRegister = false;
        mNetworkCallback = null;

        HNetUtils.unRegisterNetworkCallback();
    }

    /**
     * 获取当前注册接受网络监听的回调
     */
    public NetworkWatchCallback getNetworkWatchCallback() {
        return mNetworkCallback;
    }

    public boolean isNetworkWatchRegister() {
        return isNetworkWatchRegister;
    }

    /**
     * Each register call replaces both the selection and its args for that media type.
     */
    public void registerFileSelectionArgs(String fileSelection, String[] fileSelectionArgs) {
        this.fileSelection = fileSelection;
        this.fileSelectionArgs = fileSelectionArgs;
    }

    public void registerVideoSelectionArgs(String videoSelection, String[] videoSelectionArgs) {
        this.videoSelection = videoSelection;
        this.videoSelectionArgs = videoSelectionArgs;
    }

    public void registerAudioSelectionArgs(String audioSelection, String[] audioSelectionArgs) {
        this.audioSelection = audioSelection;
        this.audioSelectionArgs = audioSelectionArgs;
    }

    public void registerImageSelectionArgs(String imageSelection, String[] imageSelectionArgs) {
        this.imageSelection = imageSelection;
        this.imageSelectionArgs = imageSelectionArgs;
    }

    public static String getAudioSelection() {
        // The selection getters turn an unset selection into an empty string, but the args getters
        // return null when unset.
        return getInstance().audioSelection == null ? "" : getInstance().audioSelection;
    }

    public static String[] getAudioSelectionArgs() {

        return getInstance().audioSelectionArgs;
    }

    public static String getVideoSelection() {
        return getInstance().videoSelection == null ? "" : getInstance().videoSelection;
    }

    public static String[] getVideoSelectionArgs() {
        return getInstance().videoSelectionArgs;
    }

    public static String getFileSelection() {
        return getInstance().fileSelection == null ? "" : getInstance().fileSelection;
    }

    public static String[] getFileSelectionArgs() {

        return getInstance().fileSelectionArgs;
    }

    public static String getImageSelection() {
        return getInstance().imageSelection == null ? "" : getInstance().imageSelection;
    }

    public static String[] getImageSelectionArgs() {

        return getInstance().imageSelectionArgs;
    }

    public static void registerLogConfig(LogConfig logConfig){
        HLibrary.logConfig = logConfig;
    }

    /**
     * Builds the default config once, on first read. Registering null later makes the next read
     * build a fresh default.
     */
    public synchronized static LogConfig getLogConfig() {
        if(logConfig == null){
            logConfig = new LogConfig(new LogConfig.Builder().build());
        }
        return logConfig;
    }

}
