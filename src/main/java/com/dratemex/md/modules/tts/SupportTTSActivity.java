/*
 * Checks whether the device already has text-to-speech and, if not, offers to download and install
 * a TTS package. After HTTSLib finishes initialising, the download controls are shown or hidden on
 * the UI thread. A tap asks for storage permission, downloads the package URL from ConfigDao to a
 * fixed file, shows the progress, and then hands the file to the package installer. onDestroy
 * cancels any running download and releases HTTSLib, so that later callbacks do not reach a
 * finished screen.
 */
package com.dratemex.md.modules.tts;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.base.IBaseView;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.HStringSpannable;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.UtilTips;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.cyrorel.lib.core.utils.HResUtils;
import com.cyrorel.lib.htts.HTTSLib;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SupportTTSActivity extends BaseExtActivity<BasePresenter> implements IBaseView {
    TextView tv_download, tv_result, tv_process;
    ProgressBar pb_process;
    /**
     * Stays null until the first download starts. Each tap replaces it with the newest request
     * handle, and onDestroy cancels through it.
     */
    Callback.Cancelable cancelable;

    @Override
    public int getLayoutResId() {
        return R.layout.act_support_tts;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("语音安装包下载");
        tv_download = findViewById(R.id.tv_download);
        pb_process = findViewById(R.id.pb_process);
        tv_result = findViewById(R.id.tv_result);
        tv_process = findViewById(R.id.tv_process);

        // The init callback's result is applied inside runOnUiThread, because it changes views.
        HTTSLib.getInstance().init(SupportTTSActivity.this, status -> {
            LogUtil.d("onInit" + status);
            runOnUiThread(() -> {
                // When TTS is already supported, the download button, progress bar and percent
                // label are all hidden, so no download can be started.
                if (HTTSLib.getInstance().isSupportTTS()) {
                    tv_result.setText("该设备已经支持TTS语音，无需下载TTS语音安装包");
                    tv_download.setVisibility(View.GONE);
                    pb_process.setVisibility(View.GONE);
                    tv_process.setVisibility(View.GONE);

                } else {
                    tv_result.setText("该设备未支持TTS语音，需要下载TTS语音安装包");
                    tv_download.setVisibility(View.VISIBLE);
                    pb_process.setVisibility(View.VISIBLE);
                    tv_process.setVisibility(View.VISIBLE);
                }
            });
        });

        TextView tv_attention = findViewById(R.id.tv_attention);
        tv_attention.setText("");

        // Builds a black heading followed by per-brand settings paths in GlobalTextColor, with
        // each part ending in a blank line.
        HStringSpannable spannable = new HStringSpannable();
        spannable.append("注意:\n\n", HResUtils.getIntColor(R.color.black));
        spannable.append("手机、PDA 如何设置TTS？\n\n", HResUtils.getIntColor(R.color.GlobalTextColor));
        spannable.append("1、一般情况下进入系统[设置]，搜索[文字转语音TTS输出] 然后设置'首选引擎'、'语言'进行文字转语音。\n\n", HResUtils.getIntColor(R.color.GlobalTextColor));
        spannable.append("2、华为手机：[设置]->[高级设置]->[辅助功能]->[文字转语音TTS输出] 然后设置'首选引擎'、'语言'进行文字转语音。\n\n", HResUtils.getIntColor(R.color.GlobalTextColor));
        spannable.append("3、小米、VIVO手机：[设置]->[更多设置]->[无障碍]->[文字转语音TTS输出] 然后选择'首选引擎'、'语言'并进行文字转语音播放试听。\n\n", HResUtils.getIntColor(R.color.GlobalTextColor));
        spannable.append("4、OPPO、小马哥PDA、海信PDA：[设置]->[语言和输入法]->[文字转语音TTS输出] 然后选择'首选引擎'、'语言'并进行文字转语音播放试听。\n\n", HResUtils.getIntColor(R.color.GlobalTextColor));
        tv_attention.setText(spannable);
    }

    @Override
    protected void onDestroy() {
        // Cancels the running download first, so that its callbacks do not update views of a
        // destroyed activity. Then the TTS library is released.
        if (cancelable != null) {
            cancelable.cancel();
        }
        HTTSLib.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void setListener() {
        // Each tap asks for write-storage permission again. Only when it is granted does a
        // download start; otherwise a tip is shown.
        tv_download.setOnClickListener(view ->

                new RxPermissions(SupportTTSActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                //下载文件
                                RequestParams urlParams = new RequestParams(ConfigDao.query().getAndroid_tts_apk_url());
                                String ttsFileDownloadPath = MVPUtils.getTTSFileDownloadPath();
                                File file = new File(ttsFileDownloadPath, "android_tts.apk");
                                // Removes any earlier copy at the same path before the new
                                // download writes there.
                                if (file.exists()) {
                                    file.delete();
                                }
                                urlParams.setSaveFilePath(file.getAbsolutePath());
                                cancelable = x.http().get(urlParams, new Callback.ProgressCallback<File>() {
                                    @Override
                                    public void onSuccess(File result) {
                                        tv_download.setText("下载完成");
                                        // Once the file is saved, install permission is requested.
                                        // installApk runs in the subscriber whatever the granted1
                                        // value is, and it shares the file through the app's
                                        // FileProvider authority.
                                        new RxPermissions(SupportTTSActivity.this)
                                                .request(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                                                .subscribe(granted1 -> MVPUtils.installApk(SupportTTSActivity.this, file, "com.dratemex.nurseinternet.FileProvider"));

                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        LogUtil.e("TTS安装包下载失败", ex);
                                        // The button label becomes a retry hint. Tapping it again
                                        // runs the whole permission and download flow from the
                                        // start.
                                        tv_download.setText("下载失败，点击重试");
                                        UtilTips.showTips("TTS语音安装包下载失败，请检查网络后重试");
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }

                                    @Override
                                    public void onWaiting() {

                                    }


                                    @Override
                                    public void onStarted() {
                                        // Shows the progress bar and percent label again, in case
                                        // the init callback hid them.
                                        tv_download.setText("下载中");
                                        pb_process.setVisibility(View.VISIBLE);
                                        tv_process.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onLoading(long total, long current, boolean isDownloading) {
                                        // The multiplication is done in long before dividing, so
                                        // large files do not overflow. For example, current
                                        // 2,500,000 of total 10,000,000 gives 250,000,000 /
                                        // 10,000,000 = 25. An unknown or zero total shows 0.
                                        int process = total > 0 ? (int) (current * 100 / total) : 0;
                                        pb_process.setProgress(process);
                                        tv_process.setText(process + "%");
                                    }
                                });
                            } else {
                                UtilTips.showTips("下载TTS语音包，需要读写存储权限");
                            }
                        })
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the outcome. Request code 1000 with RESULT_OK takes the first branch, and
        // every other result goes to the second.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            LogUtil.e("-----onActivityResult: 全安装");

        } else {
            LogUtil.e("-----onActivityResult: 没有权限");

        }
    }
}
