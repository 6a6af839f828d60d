/*
 * Callbacks through which a download reports its start, progress, pause, resume, cancellation,
 * failure and success.
 */
package com.dratemex.md.service;

import java.io.File;

/**
 * 下载状态
 */
public interface DownloadListener {
     void onSuccess(File file);

     void onFail();

     void onPause();

     void onStart(int max);

     void onProgress(int progress);

     void onResume();

     void onCancel();
}
