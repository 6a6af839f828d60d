/*
 * Shows the result of a charge action: the orders charged successfully and, with their reasons,
 * the orders whose charge failed, headed by the server message.
 */
package com.dratemex.md.modules.execute.util;

import android.app.Activity;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratemex.model.ChargeHintInfo;
import com.dratemex.model.ChargeHintModel;
import com.dratemex.utils.UtilTips;

public class ChargeUtil {

    public static void showChargeHint(Activity activity, ChargeHintModel model, String message) {
        if (model == null) {
            UtilTips.showTips(message);
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            sb.append(message).append("\n");
        }
        if (!model.getSuccessChargeInfos().isEmpty()) {
            sb.append("计费成功：\n");
            for (ChargeHintInfo info : model.getSuccessChargeInfos()) {
                sb.append(info.getOrderName()).append("\n");
            }
        }
        if (!model.getFailChargeInfos().isEmpty()) {
            sb.append("计费失败：\n");
            for (ChargeHintInfo info : model.getFailChargeInfos()) {
                sb.append(info.getOrderName());
                if (!TextUtils.isEmpty(info.getFailMessage())) {
                    sb.append("：").append(info.getFailMessage());
                }
                sb.append("\n");
            }
        }
        if (activity == null || activity.isFinishing()) {
            UtilTips.showTips(sb.toString().trim());
            return;
        }
        new MaterialDialog.Builder(activity)
                .title("计费提示")
                .content(sb.toString().trim())
                .positiveText("确定")
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }
}
