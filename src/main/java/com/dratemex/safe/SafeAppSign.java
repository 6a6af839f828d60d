/*
 * Guards the process against debugging. When logging is off, checkDebuggableInNotDebugModel kills
 * the app at once if the package is flagged debuggable. It then starts a thread that checks every
 * five seconds for an attached Java debugger or a non-zero TracerPid in the process status file,
 * and kills the process if either is found. forceExit finishes all activities through HAppManager
 * and then kills this process's own pid. catMaps and catMapStr read a text file given by path: the
 * first collects distinct shared-library file names, and the second joins all trimmed lines.
 */
package com.dratemex.safe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.dratemex.net.parse.GsonUtils;
import com.cyrorel.lib.manager.HAppManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

public class SafeAppSign {

    /**
     * With enableLog true, the debuggable check and the watcher thread are skipped, but the
     * TracerPid check at the end runs in both cases.
     */
    public static void checkDebuggableInNotDebugModel(boolean enableLog, final Context context) {
        if (!enableLog) {
            if (isDebuggable(context)) {
                forceExit(context);
            }
            // The loop never ends by itself. An interrupt is treated like detection and exits the
            // process.
            new Thread(() -> {
                // 检测线程
                while (true) {
                    try {
                        Thread.sleep(5000);
                        if (Debug.isDebuggerConnected()) {
                            forceExit(context);
                        }

                        if (isUnderTraced()) {
                            forceExit(context);
                        }

                    } catch (InterruptedException e) {
                        LogUtil.d("------强制退出3-------");
                        forceExit(context);
                    }
                }

            }, "SafeGuardThread").start();
        }

        if (isUnderTraced()) {
            forceExit(context);
        }
    }

    /**
     * 是否是调试模式
     */
    public static boolean isDebuggable(Context context) {
        try {
            // Reads the manifest debuggable bit. Any exception counts as not debuggable.
            return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否在被调试
     */
    private static boolean isUnderTraced() {
        // The kernel status file has a line such as "TracerPid:\t0". For "TracerPid:\t1234",
        // splitting on ":" gives "\t1234", which trims to 1234; that is non-zero, so the method
        // returns true. Any read or parse error falls through to false.
        final String statusFile = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File file = new File(statusFile);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] parts = line.split(":");
                    if (parts.length >= 2 && Integer.parseInt(parts[1].trim()) != 0) {
                        return true;
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            LogUtil.e("--------------app " + e.getMessage());
        }
        return false;
    }

    /**
     * 强制退出APP
     */
    public static void forceExit(Context context) {
        // Activities are finished before the process is killed, so the UI is torn down first.
        HAppManager.getInstance().finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * 读取maps文件
     */
    public static List<String> catMaps(String path) {
        List<String> strings = new ArrayList<>();
        String line;
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path)))) {
            while ((line = bufferedReader.readLine()) != null) {
                String trimLine = line.trim();
                // For a line ending in "/system/lib/libc.so", the last "/" segment is "libc.so".
                // Repeats are skipped, so the list keeps each name in order of first appearance.
                if (trimLine.endsWith(".so")) {
                    String[] str = trimLine.split("/");
                    if (str != null && str.length > 0) {
                        String so = str[str.length - 1];
                        if (!strings.contains(so)) {
                            strings.add(so);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the open or a read fails, the method returns whatever was collected so far, which may
        // be an empty list.
        LogUtil.d("-----------" + GsonUtils.bean2Json(strings));
        return strings;
    }

    /**
     * 读取maps文件
     */
    public static String catMapStr(String path) {
        StringBuilder strings = new StringBuilder();
        String line;
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path)))) {
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are appended with no separator, so line boundaries are lost in the result.
                strings.append(line.trim());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strings.toString();
    }
}
