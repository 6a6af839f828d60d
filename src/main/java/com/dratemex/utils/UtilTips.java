/*
 * Shows user-facing messages against the foreground Activity returned by AppManager, or against an
 * Activity the caller passes in. Short text goes to a TopSnackbar, an OverTopTip overlay or a
 * standard Snackbar, while errors and hints open an XErrDialog or a MaterialDialog. The last two
 * builders return forced-logout and monitoring dialogs whose buttons call the listener held by
 * EimMvpApp; the caller is left to show them. The message methods do nothing when there is no
 * current Activity or when the message is null or empty, since TextUtils.isEmpty is true for both.
 */
package com.dratemex.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import choi.ccb.com.topsnackbarlibrary.R;
import choi.ccb.com.topsnackbarlibrary.TopSnackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.dratemex.EimMvpApp;
import com.dratemex.mvp.dialog.tips.NormalDialog;
import com.dratemex.mvp.dialog.tips.NormalTipsDialog;
import com.dratemex.utils.overtoptip.OverTopTip;

public class UtilTips {

    /**
     * Shows a top snackbar for the short duration. Its layout gets a background with alpha 00, so
     * it is fully transparent, and zero padding, so only the white text appears. Unlike showTips,
     * the views are built and shown on the calling thread, so this must be called from the main
     * thread.
     */
    public static void showTipNoTrans(String message) {
        Activity curActivity = AppManager.getAppManager().currentActivity();
        if (curActivity == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            TopSnackbar snackbar = TopSnackbar.make(curActivity.getWindow().getDecorView(), message, Snackbar.LENGTH_SHORT);
            TopSnackbar.SnackbarLayout snackbarLayout = (TopSnackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setBackgroundColor(Color.parseColor("#00000000"));
            snackbarLayout.setPadding(0, 0, 0, 0);
            TextView tv = snackbarLayout.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Same steps as showTipNoTrans, but uses LENGTH_LONG so the text stays up longer.
     */
    public static void showTipNoTransLong(String message) {
        Activity curActivity = AppManager.getAppManager().currentActivity();
        if (curActivity == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            TopSnackbar snackbar = TopSnackbar.make(curActivity.getWindow().getDecorView(), message, Snackbar.LENGTH_LONG);
            TopSnackbar.SnackbarLayout snackbarLayout = (TopSnackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setBackgroundColor(Color.parseColor("#00000000"));
            snackbarLayout.setPadding(0, 0, 0, 0);
            TextView tv = snackbarLayout.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * The Activity is read once, before posting, and the lambda captures it. Because the overlay
     * is posted through runOnUiThread, this method can be called from a background thread.
     */
    public static void showTips(String message) {
        Activity curActivity = AppManager.getAppManager().currentActivity();
        if (curActivity == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            curActivity.runOnUiThread(() -> {
                OverTopTip.show(curActivity, message, "", OverTopTip.DURATION_TIME.SHORT);
            });
        }
    }

    /**
     * Same as showTips, with the LONG duration passed to OverTopTip.
     */
    public static void showTipsLong(String message) {
        Activity curActivity = AppManager.getAppManager().currentActivity();
        if (curActivity == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            curActivity.runOnUiThread(() -> {
                OverTopTip.show(curActivity, message, "", OverTopTip.DURATION_TIME.LONG);
            });
        }
    }

    /**
     * Opens the custom XPopup error dialog with a fixed title and confirm label, so only the
     * message varies between calls.
     */
    public static void showErrHintDialog(Activity activity, String msg){
        XErrDialog.open(activity,"错误提示",msg,"确定");
    }

    /**
     * MaterialDialog version of the error dialog. Its only button dismisses the dialog and has no
     * other effect.
     */
    public static void showErrHintDialog1(Activity activity, String msg) {
        new MaterialDialog.Builder(activity)
                .title("错误提示")
                .content(msg)
                .positiveText("确定")
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                }).build().show();


    }

    /**
     * Lets the caller set the title. The confirm label stays fixed and the button only dismisses
     * the dialog.
     */
    public static void showErrHintDialog(Activity activity, String title, String msg) {
        new MaterialDialog.Builder(activity)
                .title(title)
                .content(msg)
                .positiveText("确定")
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                }).build().show();


    }

    public static void showHintDialog(String msg) {
        // Builds the dialog on whichever Activity is in front at call time, with content only, no
        // title, and one dismiss button.
        Activity curActivity = AppManager.getAppManager().currentActivity();
        if (curActivity == null) {
            return;
        }
        new MaterialDialog.Builder(curActivity)
                .content(msg)
                .positiveText("我知道了")
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                }).build().show();


    }

    /**
     * Uses a standard Snackbar with a confirm action; tapping the action runs the caller's
     * listener. The opaque dark background keeps the white text readable, unlike the transparent
     * TopSnackbar above.
     */
    public static void showTips(Activity activity, String message, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(message)) {
            Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView(), message, Snackbar.LENGTH_SHORT);
            snackbar.setAction("确定", listener);
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

            snackbarLayout.setBackgroundColor(Color.parseColor("#313231"));
            TextView tv = snackbarLayout.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * 创建踢人下线的Dialog
     */
    public static NormalTipsDialog createNormalTipDialog(Activity activity) {
        // Both buttons forward to EimMvpApp's kick listener only when one is registered, and the
        // lambdas here never dismiss the dialog. Because the dialog cannot be cancelled by back or
        // an outside touch, the user has to pick one of the two buttons.
        NormalTipsDialog tipsDialogt = new NormalTipsDialog(activity);
        tipsDialogt.setTipsText("您的账号在另一地点登陆,您被迫下线。").setTipTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipsDialogt.setRightText("重新登陆").setOnRightClickListener(v -> {
            if (EimMvpApp.getOnKickReLoginListener() != null) {
                EimMvpApp.getOnKickReLoginListener().onReLogin();
            }
        });
        tipsDialogt.setLeftText("退出").setOnLeftClickListener(v -> {
            // The conflict flag is cleared before onCancel runs, so the listener already sees 0.
            GlobalVar.isconflict = 0;
            if (EimMvpApp.getOnKickReLoginListener() != null) {
                EimMvpApp.getOnKickReLoginListener().onCancel();
            }
        });
        tipsDialogt.setCanceledOnTouchOutside(false);
        tipsDialogt.setCancelable(false);
        return tipsDialogt;
    }

    /**
     * 创建屏幕监控的Dialog
     */
    public static NormalDialog createWatchTipDialog(Activity activity) {
        // Has a single exit button that calls the kick listener's onCancel. It cannot be cancelled
        // by back or an outside touch, so the user cannot dismiss it and keep using the app.
        NormalDialog watchTipsDialogt = new NormalDialog(activity);
        watchTipsDialogt.setContentText("您的App正在被监控。无法正常安全使用！！");
        watchTipsDialogt.setRightText("退出")
                .setOnClickListener(v -> {
                    if (EimMvpApp.getOnKickReLoginListener() != null) {
                        EimMvpApp.getOnKickReLoginListener().onCancel();
                    }
                });
        watchTipsDialogt.setCanceledOnTouchOutside(false);
        watchTipsDialogt.setCancelable(false);
        return watchTipsDialogt;
    }
}
