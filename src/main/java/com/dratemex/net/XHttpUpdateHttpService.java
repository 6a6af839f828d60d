/*
 * Adapts the update library's IUpdateHttpService to this app's CommonInterface calls. asyncPost
 * sends the current versionCode and versionName to the version check and forwards either the raw
 * result or one error to the library's callback. download saves the package to dir/fileName and
 * relays start, progress, success and error. The Cancelable of the latest download is kept so
 * cancelDownload can stop it, and asyncGet does nothing.
 */
package com.dratemex.net;

import com.dratemex.net.callback.AppResultCallback;
import com.xuexiang.xupdate.logs.UpdateLog;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * 版本更新网络请求接口实现
 */

public class XHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * Only the latest download is kept: starting another replaces it, and cancelDownload cancels
     * this one whatever url it is given.
     */
    org.xutils.common.Callback.Cancelable cancelable;

    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callback) {

    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {
        // Both keys must be present with non-null values, because toString is called on each of
        // them directly.
        String versionCode = params.get("versionCode").toString();
        String versionName = params.get("versionName").toString();
        CommonInterface.checkIsUpdateAppByVersion(versionCode, versionName, new AppResultCallback<Object>(Object.class) {
            boolean failed;

            @Override
            public void onSuccess(String result) {
                // super.onSuccess runs before the check. If it reports a failure through
                // onRespFailure, failed is already true, so the library receives only the error
                // and not a success as well.
                super.onSuccess(result);
                if (!failed) callBack.onSuccess(result);
            }

            @Override
            public void onRespFailure(String errCode, String errMsg) {
                super.onRespFailure(errCode, errMsg);
                failed = true;
                callBack.onError(new Throwable(errMsg));
            }
        });
    }

    @Override
    public void download(String url, String dir, String fileName, final DownloadCallback callback) {
        LogUtil.d(url);
        cancelable = CommonInterface.downloadApk(url, dir + "/" + fileName, new org.xutils.common.Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                callback.onStart();
            }

            @Override
            public void onLoading(long totalSize, long current, boolean isDownloading) {
                // Progress is a fraction from 0 to 1: 512 of 2048 bytes gives 0.25. An unknown or
                // zero total gives 0 rather than NaN or infinity.
                float progress = totalSize > 0 ? (float) current / totalSize : 0f;
                UpdateLog.d("下载进度" + progress + "   current=" + current + "total=" + totalSize);
                callback.onProgress((progress), totalSize);
            }

            @Override
            public void onSuccess(File result) {
                //下载完成之后
                callback.onSuccess(result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                UpdateLog.d("已取消");
            }

            @Override
            public void onFinished() {
                UpdateLog.d("已完成");
            }
        });
    }

    @Override
    public void cancelDownload(String url) {
        UpdateLog.d("cancelDownload取消文件下载");
        // If no download has been started yet, there is nothing to cancel.
        if (cancelable != null) cancelable.cancel();
    }
}
