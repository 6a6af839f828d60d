/*
 * "Check for update" from the about screen: asks the server whether a newer version exists and,
 * when one does, offers it with its release notes; accepting downloads it in the background
 * (CXVersionCheckUtils), which installs it when done.
 */
package com.dratemex.md.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;

import com.dratemex.model.AppDownloadModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.UtilTips;

public class UpdateUtil {
    public static void updateApk(final Activity activity) {
        CommonInterface.checkIsUpdateAppByVersion(String.valueOf(127), "4.63.0", new AppResultCallback<AppDownloadModel>(AppDownloadModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<AppDownloadModel> model) {
                super.onRespObjSuccess(model);
                AppDownloadModel data = model.getData();
                if (!model.isOne() || data == null || !data.getHasUpdate()) {
                    UtilTips.showTips("已是最新版本");
                    return;
                }
                final String url = data.getDownloadUrl();
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本 " + data.getShowVersion())
                        .setMessage(Html.fromHtml(data.getAppReleaseNotes() == null ? "" : data.getAppReleaseNotes()))
                        .setPositiveButton("更新", (d, w) -> {
                            UtilTips.showTips("正在后台更新,更新完成后自动安装");
                            new CXVersionCheckUtils(activity).start(url, "医信.apk", "正在下载医信护理端");
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onRespFailure(String errCode, String errInf) {
                UtilTips.showTips(errInf);
            }
        });
    }
}
