/*
 * A started service that keeps a FIFO queue of DownloadModel items and downloads them one at a
 * time. Items arrive either as an Intent extra in onStartCommand or directly through the static
 * mInstance. addQueue drops duplicates, and startDownloadTask pops the next item unless a download
 * is already running. A file already on disk that passes DownloadTask's MD5 and version check is
 * reported complete without any network request; otherwise an xUtils request runs, and its
 * onFinished clears the state and pulls the next item. All events go to the one listener held by
 * the DownloadBuilder singleton, and createHttpUrlConnection offers a separate thread-based path
 * that relays them through a main-looper Handler.
 */
package com.dratemex.mvp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.dratemex.model.DownloadModel;
import com.dratemex.net.AppHttpUtils;
import com.cyrorel.lib.core.utils.HFileUtils;
import com.cyrorel.lib.core.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.Objects;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class DownloadService extends Service {
    /**
     * DownloadTask writes the same key when it has to start the service itself.
     */
    public static final String DOWNLOAD_ALL_DATA = "download_model";//Intent 中下载数据的键
    /**
     * Null between downloads; addQueue also compares against it, so the item being fetched cannot
     * be queued again.
     */
    private DownloadModel currentDownloadFileUrl;//当前正在下载文件地址
    /**
     * While true, startDownloadTask returns at once; it is cleared in onError, onCancelled and
     * onFinished.
     */
    private boolean isDownload = false;//当前是否下载

    public boolean isDownload() {
        return isDownload;
    }

    /**
     * add appends to the tail and pop takes from the head, so items download in arrival order;
     * duplicates are decided by DownloadModel.equals.
     */
    LinkedList<DownloadModel> downloadQueue;//下载队列
    Callback.Cancelable currentDownloadReq;

    /**
     * Assigned in onCreate so DownloadTask can enqueue without another startService call; it stays
     * null until the system has created the service.
     */
    public static DownloadService mInstance;

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        downloadQueue = new LinkedList<>();
        // Bound to the main looper so events posted from createHttpUrlConnection's worker thread
        // reach the listener on the UI thread; message codes are 0 progress, 1 complete, 2 start,
        // 3 error.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // With no registered listener every message is dropped.
                if (DownloadBuilder.getInstance().mDownloadListener == null)
                    return;
                switch (msg.what) {
                    case 0:
                        // The array holds percent then total bytes, e.g. 512 of 2048 bytes arrives
                        // as {25, 2048}.
                        long[] obj = (long[]) msg.obj;
                        DownloadBuilder.getInstance().mDownloadListener.onDownloadProcess(obj[0],obj[1]);
                        break;
                    case 1:
                        DownloadBuilder.getInstance().mDownloadListener.onDownloadComplete((DownloadModel) msg.obj);
                        break;
                    case 2:
                        DownloadBuilder.getInstance().mDownloadListener.onStart((DownloadModel) msg.obj);
                        break;
                    case 3:
                        // Error messages carry only the model, so the listener gets a generic
                        // exception and the real cause appears only in the worker's log line.
                        DownloadBuilder.getInstance().mDownloadListener.onDownloadError(new Exception("出现异常"), (DownloadModel) msg.obj);
                        break;
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, and an intent without the extra is ignored.
        if (intent != null && intent.hasExtra(DOWNLOAD_ALL_DATA)) {
            DownloadModel model = intent.getParcelableExtra(DOWNLOAD_ALL_DATA);
            addDownloadTaskQueue(model);
        }
        // START_STICKY lets the system recreate the service after it is killed, but the queue
        // lives in memory, so a recreated service starts empty.
        return START_STICKY;
    }

    public void addDownloadTaskQueue(DownloadModel model) {
        LogUtil.d("addDownloadTaskQueue 添加队列");
        if (model != null) {
            addQueue(model);
        }
    }

    private void addQueue(DownloadModel model) {
        // Adding the same model twice while it downloads is ignored, and so is an item already
        // waiting in the queue.
        if (!downloadQueue.contains(model) && !Objects.equals(model, currentDownloadFileUrl)) {
            downloadQueue.add(model);
            notifyDownloadService();
        }
    }

    public void notifyDownloadService() {
        startDownloadTask();
    }

    public void startDownloadTask() {
        if (isDownload) {
            LogUtils.d("---------已经开始下载");
            return;
        }
        LogUtils.d("---------下载队列");
        // pop on an empty LinkedList throws NoSuchElementException, so the size is checked first;
        // an empty queue leaves the current item null and nothing starts.
        currentDownloadFileUrl = downloadQueue.size() == 0 ? null : downloadQueue.pop();
        if (currentDownloadFileUrl != null) {
            isDownload = true;
            LogUtils.d("---------开始下载" + currentDownloadFileUrl.saveLocalPath);
            // The download is skipped when the local file's MD5 matches and its archive
            // versionCode is above model.versionCode.
            if (DownloadTask.checkLocalApkValidLasted(this, currentDownloadFileUrl)) {
                LogUtils.d("-----------已经下载完成 ");
                if (DownloadBuilder.getInstance().mDownloadListener != null)
                    DownloadBuilder.getInstance().mDownloadListener.onDownloadComplete(currentDownloadFileUrl);
                currentDownloadFileUrl = null;
                isDownload = false;
                // Recurses to take the next queued item; each skipped item adds one stack frame.
                startDownloadTask();
            } else {
                downloadProcess();
            }
        }
    }


    private void downloadProcess() {
        // xUtils writes the response straight to saveLocalPath.
        RequestParams params = new RequestParams(currentDownloadFileUrl.httpFileUrl);
        params.setSaveFilePath(currentDownloadFileUrl.saveLocalPath);
        params.setUseCookie(true);
        currentDownloadReq = AppHttpUtils.getInstance().getFile(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {
                LogUtils.d("-----------onWaiting ");
            }

            @Override
            public void onStarted() {
                // 开始下载时调用
                LogUtils.d("-----------开始下载 ");

                if (DownloadBuilder.getInstance().mDownloadListener != null)
                    DownloadBuilder.getInstance().mDownloadListener.onStart(currentDownloadFileUrl);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // 更新进度
                int progress = total > 0 ? (int) (current * 100 / total) : 0;
                LogUtils.d("-----------下载进度 " + progress + ", current:" + current + ", total: " + total);

                if (DownloadBuilder.getInstance().mDownloadListener != null)
                    DownloadBuilder.getInstance().mDownloadListener.onDownloadProcess(progress, total);
            }

            @Override
            public void onSuccess(File result) {
                // 下载完成后调用
                LogUtils.d("-----------下载完成 ");
                if (DownloadBuilder.getInstance().mDownloadListener != null)
                    DownloadBuilder.getInstance().mDownloadListener.onDownloadComplete(currentDownloadFileUrl);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // 下载失败时调用
                if (DownloadBuilder.getInstance().mDownloadListener != null)
                    DownloadBuilder.getInstance().mDownloadListener.onDownloadError(new Exception(ex), currentDownloadFileUrl);
                // The state is cleared here, but the next item starts only from onFinished.
                isDownload = false;
                currentDownloadFileUrl = null;
                LogUtils.d("-----------下载 onError" + ex.getMessage());

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.d("-----------下载 onCancelled");
                isDownload = false;
                currentDownloadFileUrl = null;
            }

            @Override
            public void onFinished() {
                // 不管成功或者失败都会走
                LogUtils.d("-----------下载完成 onFinished");
                // onFinished follows success, error and cancellation alike, so this is the one
                // place that advances the queue after a network download.
                isDownload = false;
                currentDownloadFileUrl = null;
                startDownloadTask();
            }
        });
    }

    /**
     * Static so the static createHttpUrlConnection can post to it; it is null until onCreate has
     * run.
     */
    private static Handler mHandler;

    static void createHttpUrlConnection(DownloadModel model){
        new Thread(() -> {
            try {
                URL url = new URL(model.httpFileUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The start message is sent before the body is read, so onStart always
                    // precedes progress.
                    Message mes = mHandler.obtainMessage(2);
                    mes.obj = model;
                    mHandler.sendMessage(mes);
                    // getContentLength returns -1 when the length is unknown, and then every
                    // progress percent is 0.
                    long total = connection.getContentLength();
                    File file = new File(model.saveLocalPath);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    try (InputStream inputStream = connection.getInputStream();
                         FileOutputStream outputStream = HFileUtils.openOutputStream(file)) {
                        int len = 0;
                        long current = 0;

                        byte[] buffer = new byte[2048];
                        // The same array is attached to every progress message, so the handler
                        // reads whatever values it holds when the message is processed.
                        long[] persent = new long[2];
                        persent[1] = total;
                        while (-1 != (len = inputStream.read(buffer))) {
                            outputStream.write(buffer, 0, len);
                            current += len;
                            // For example, 4096 of 8192 bytes gives 50.
                            persent[0] = total > 0 ? current * 100 / total : 0;
                            Message msg = mHandler.obtainMessage(0);
                            msg.obj = persent;
                            mHandler.sendMessage(msg);
                        }
                    } finally {
                        // Disconnects even when a read or write throws; that exception then
                        // reaches the outer catch and becomes an error message.
                        connection.disconnect();
                    }
                    // Completion is posted only after the whole body has been copied and both
                    // streams are closed.
                    Message msg = mHandler.obtainMessage(1);
                    msg.obj = model;
                    mHandler.sendMessage(msg);
                } else {
                    LogUtils.e("访问文件URL地址失败");
                    Message mes = mHandler.obtainMessage(3);
                    mes.obj = model;
                    mHandler.sendMessage(mes);
                }
            } catch (Exception e) {
                // Any failure, including a malformed URL or an I/O error, is reported as code 3
                // with the same model.
                LogUtils.e("访问失败：" + e.getMessage());
                Message mes = mHandler.obtainMessage(3);
                mes.obj = model;
                mHandler.sendMessage(mes);
            }
        }).start();
    }

}
