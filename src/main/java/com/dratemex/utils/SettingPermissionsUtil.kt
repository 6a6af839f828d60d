/*
 * Checks one runtime permission with XXPermissions and reports the outcome through listener. When
 * the permission is missing, a MaterialDialog shows content before the system request starts.
 */
package com.dratemex.utils

import android.app.Activity

import com.afollestad.materialdialogs.MaterialDialog
import com.hjq.permissions.XXPermissions

/**
 * @Pcodecf: 设置权限
 */
object SettingPermissionsUtil {

    /**
     * 设置权限
     *
     * @param activity
     */
    fun requestPermission(
        activity: Activity,
        content: String = "",
        positiveText: String = "",
        permission: String?, listener: (Boolean) -> Unit
    ) {
        if (!XXPermissions.isGranted(activity, permission)) {
            // If the dialog is dismissed without pressing the positive button, listener is never
            // called.
            MaterialDialog.Builder(activity).content(content)
                .positiveText(positiveText)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    // 申请权限
                    XXPermissions.with(activity)
                        .permission(permission)
                        .request { _, all ->
                            if (all) {
                                // all is true only when every requested permission was granted.
                                listener(true)
                            } else {
                                listener(false)
                            }
                        }
                }.show()
        } else {
            // The permission is already granted, so listener(true) runs at once and no dialog
            // appears.
            listener(true)
        }
    }
}
