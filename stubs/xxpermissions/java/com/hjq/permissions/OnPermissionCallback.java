// Stand-in for XXPermissions (com.hjq.permissions): answer to a request; onGranted gets the granted permissions and
// whether all were granted, onDenied the refused ones and whether Android will no longer ask for them.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
