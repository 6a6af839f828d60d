/*
 * Stand-in for the NFC reader vendor's util library (not served): appends the reader's progress
 * and result lines to two text logs under the external storage folder "nfclog".
 */
package com.solsatec.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LOGUtil {

    private static final String TAG = "NfcReader";

    public static String getRootPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "nfclog");
        return dir.getAbsolutePath() + File.separator;
    }

    public static void writeLOG(String text) {
        append("nfc_log.txt", text);
    }

    public static void writeResultLog(String text) {
        append("nfc_result.txt", text);
    }

    private static synchronized void append(String file, String text) {
        Log.d(TAG, String.valueOf(text));
        File dir = new File(getRootPath());
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        try (FileWriter w = new FileWriter(new File(dir, file), true)) {
            w.write(time + " " + text + "\n");
        } catch (IOException ignored) {
            // logging is best effort
        }
    }
}
