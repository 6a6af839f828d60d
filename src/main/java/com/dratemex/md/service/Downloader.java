/*
 * Downloads url + fileName into filePath on a background thread and reports to a DownloadListener
 * through a Handler. The worker updates the shared progress field and posts DOWN_UPDATE; the
 * handler forwards only changed percentages. When the file named s_1 finishes, DOWN_OVER switches
 * urlStr and fileName to s_2_InputMethod and reruns the same runnable, so the two files arrive in
 * sequence. The listener must be set before start.
 */
package com.dratemex.md.service;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载类
 *
 */
public class Downloader {
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private Thread downLoadThread;
    private Thread downLoadThread1;
    DownloadListener downloadListener;

    String url;
    String urlStr;
    String filePath;
    String fileName;
    /* 是否取消更新 */
    private boolean isCancel;
    /* 记录进度条数量 */
    int progress = 0;

    /* 是否暂停 */
    private volatile boolean isPause;

    int int_progress = 0;

    /**
     * filePath must end with a separator, because the target is filePath + fileName; the request
     * URL is likewise url + fileName.
     */
    public Downloader(Context context, String url, String filePath, String fileName) {
        super();
        this.url = url;
        this.urlStr = url + fileName;
        this.filePath = filePath;
        this.fileName = fileName;


    }
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * The directory defaults to dratemex/nurseinternet/easr under external storage.
     */
    public Downloader(Context context, String udfUrl, String fileName) {
        this(context, udfUrl, Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/dratemex/nurseinternet/easr/", fileName);
    }

    public void start() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    public void pause() {
        isPause = true;
    }

    /**
     * Clears both the pause and cancel flags, then calls the listener, which must already be set.
     */
    public void resume() {
        isPause = false;
        isCancel = false;
        downloadListener.onResume();
    }

    public void cancel() {
        // The loop checks this flag after each chunk, so at most one more 1 KB write happens.
        isCancel = true;
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(urlStr);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File file = new File(filePath);
                if (!file.exists()) {
                    // mkdirs also creates missing parent directories.
                    file.mkdirs();
                }
                String apkFile = filePath
                        + fileName;
                File ApkFile = new File(apkFile);
                try (FileOutputStream fos = new FileOutputStream(ApkFile)) {

                int count = 0;
                byte buf[] = new byte[1024];

                do {
                    // While paused the worker waits here, keeping the connection and the file open.
                    while (isPause && !isCancel) {
                        Thread.sleep(100);
                    }
                    int numRead = is.read(buf);
                    count += numRead;
                    // Whole percent of the content length, e.g. 524288 of 1048576 bytes gives 50.
                    progress = (int) (((float) count / length) * 100);
                    if (numRead <= 0) {
                        // Only the first file triggers the follow-up download. onSuccess fires for
                        // each file, passing null rather than the file.
                        if ("s_1".equals(fileName)) {
                            mHandler.sendEmptyMessage(DOWN_OVER);
                        }
                        downloadListener.onSuccess(null);
                        break;
                    } else {
                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                        fos.write(buf, 0, numRead);
                    }
                } while (!isCancel);
                }
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                downloadListener.onFail();
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // Skips repeated values, so the listener sees each percentage change once
                    // however many chunks arrive.
                    if (int_progress != progress) {
                        int_progress = progress;
                        downloadListener.onProgress(progress);
                    }
                    break;
                case DOWN_OVER:
                    // Overwrites the shared fields, so from here on the instance points at the
                    // second file.
                    urlStr =url + "s_2_InputMethod";
                    fileName = "s_2_InputMethod";

                    progress = 0;
                    downLoadThread1 = new Thread(mdownApkRunnable);
                    downLoadThread1.start();

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
