/*
 * Shows an explanatory confirm dialog before asking for Android permissions, and supplies the
 * permission-name arrays that callers pass in. showNestAuthorityReq calls the callback's confirm
 * at once when every requested permission is already granted. Otherwise it shows a cancel/confirm
 * dialog, and only the confirm button starts the XXPermissions request, whose result is passed
 * back through PemCallback. storage() chooses its permission set through isAndroid11, so what it
 * requests changes at API level 30.
 */
package com.dratemex.widget;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dratemex.mvp.callback.PemCallback;
import com.cyrorel.lib.dialog.DialogConfirmView;
import com.cyrorel.lib.dialog.impl.HDialogConfirmView;

import java.util.List;

public class PDialogUtils {

    public static void showNestAuthorityReq(final Activity activity, final String content, final PemCallback callback, final String... permstr) {

        // 已授权则直接回调确认，否则先弹窗说明再申请权限
        if (XXPermissions.isGranted(activity, permstr)) {
            if (callback != null) {
                // On this already-granted path both arguments are null, so callback
                // implementations must not rely on view or dialog here.
                callback.onClickConfirm(null, null);
            }
            return;
        }

        HDialogConfirmView confirmView = new HDialogConfirmView(activity);
        confirmView
                .setTextCancel("取消")
                .setTextConfirm("确定")
                .setCallback(new DialogConfirmView.Callback() {
                    @Override
                    public void onClickCancel(View view, DialogConfirmView dialog) {
                        super.onClickCancel(view, dialog);
                        if (callback != null) {
                            callback.onClickCancel(view, dialog);
                        }
                    }

                    @Override
                    public void onClickConfirm(final View view, final DialogConfirmView dialog) {
                        super.onClickConfirm(view, dialog);

                        XXPermissions.with(activity)
                                .permission(permstr)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // When all is false, meaning only some permissions were
                                        // granted, this method notifies nothing and leaves the
                                        // dialog open.
                                        if (callback != null && all) {
                                            callback.onClickConfirm(view, dialog);
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // On denial the dialog is dismissed before the callback is
                                        // notified, whether or not never is true, and never is not
                                        // passed on.
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }

                                        if (callback != null) {
                                            callback.onAlreadyDenyPemCallback();
                                        }

                                    }
                                });

                    }
                });
        // The content text is set after the buttons and callback are configured and before the
        // dialog is shown.
        confirmView.setTextContent(content);
        confirmView.getDialoger().show();
    }

    /**
     * 存储权限判断
     */
    public static final String[] storage() {
        // An SDK_INT of 33 returns the single MANAGE_EXTERNAL_STORAGE entry, while 29 returns the
        // two older write/read permissions.
        if (isAndroid11()) {//android 11 读写存储卡权限 API 30
            return new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"};
        } else {
            return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        }
    }

    /**
     * 定位权限
     */
    public static String[] location() {
        // Fine and coarse location are requested together, so the up-front isGranted check covers
        // both names in the array.
        String[] permstr = {
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
        };
        return permstr;
    }

    /**
     * 录音权限
     */
    public static String[] voice() {
        String[] permstr = {
                "android.permission.RECORD_AUDIO",
        };
        return permstr;
    }

    /**
     * 是否android11及以上版本
     */
    public static boolean isAndroid11() {
        // API level 30 corresponds to Android 11, so any device at 30 or above counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return false;
    }

}
