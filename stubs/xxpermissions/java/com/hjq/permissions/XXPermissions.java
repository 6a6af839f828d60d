// Stand-in for XXPermissions (com.hjq.permissions): checks permissions with ContextCompat and asks Android for the
// missing ones through a headless fragment (requestPermissions; the settings screen for the special permissions
// SYSTEM_ALERT_WINDOW, MANAGE_EXTERNAL_STORAGE, REQUEST_INSTALL_PACKAGES, NOTIFICATION_SERVICE (notifications shown)
// and SCHEDULE_EXACT_ALARM), then answers the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String p : permissions) {
                if (p != null && !mPermissions.contains(p)) {
                    mPermissions.add(p);
                }
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : mPermissions) {
            (isGranted(mContext, p) ? granted : denied).add(p);
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onGranted(granted, true);
            }
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            answer(callback, granted, denied, false);
            return;
        }
        PermissionFragment.request(activity, new ArrayList<>(mPermissions), callback);
    }

    static void answer(OnPermissionCallback callback, List<String> granted, List<String> denied, boolean never) {
        if (callback == null) {
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        if (permissions == null) {
            return false;
        }
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return isGranted(context, permissions.toArray(new String[0]));
    }

    /** special permissions the callers name by these strings: notifications shown, exact alarms allowed */
    static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";
    static final String SCHEDULE_EXACT_ALARM = "android.permission.SCHEDULE_EXACT_ALARM";

    static boolean isSpecial(String permission) {
        return NOTIFICATION_SERVICE.equals(permission) || SCHEDULE_EXACT_ALARM.equals(permission)
                || Permission.SYSTEM_ALERT_WINDOW.equals(permission)
                || Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                || Permission.REQUEST_INSTALL_PACKAGES.equals(permission);
    }

    private static boolean isGranted(Context context, String permission) {
        if (permission == null || context == null) {
            return false;
        }
        if (Permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return ContextCompat.checkSelfPermission(context, Permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (Permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        if (NOTIFICATION_SERVICE.equals(permission)) {
            return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        if (SCHEDULE_EXACT_ALARM.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || ((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static Intent settingsIntent(Context context, String permission) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (Permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        }
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        if (Permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        }
        if (NOTIFICATION_SERVICE.equals(permission)) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        if (SCHEDULE_EXACT_ALARM.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that asks Android and hands the outcome to the callback. */
    public static final class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4b1;
        private static final int SETTINGS_CODE = 0x4b2;

        private List<String> permissions = new ArrayList<>();
        private OnPermissionCallback callback;
        private final List<String> pendingSpecial = new ArrayList<>();
        private boolean started;

        static void request(Activity activity, List<String> permissions, OnPermissionCallback callback) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.permissions = permissions;
            fragment.callback = callback;
            FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().add(fragment, "XXPermissions" + System.identityHashCode(fragment))
                    .commitAllowingStateLoss();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started) {
                return;
            }
            started = true;
            List<String> normal = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(getActivity(), p)) {
                    if (isSpecial(p)) {
                        pendingSpecial.add(p);
                    } else {
                        normal.add(p);
                    }
                }
            }
            if (!normal.isEmpty()) {
                requestPermissions(normal.toArray(new String[0]), REQUEST_CODE);
            } else {
                nextSpecial();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode == REQUEST_CODE) {
                nextSpecial();
            }
        }

        private void nextSpecial() {
            if (pendingSpecial.isEmpty()) {
                finish();
                return;
            }
            String p = pendingSpecial.remove(0);
            try {
                startActivityForResult(settingsIntent(getActivity(), p), SETTINGS_CODE);
            } catch (Exception e) {
                nextSpecial();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == SETTINGS_CODE) {
                nextSpecial();
            }
        }

        private void finish() {
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : permissions) {
                if (isGranted(activity, p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    if (!isSpecial(p) && activity != null && !activity.shouldShowRequestPermissionRationale(p)) {
                        never = true;
                    }
                }
            }
            if (activity != null) {
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            answer(callback, granted, denied, never);
        }
    }
}
