/*
 * Static audio helpers: an input constant, a 44100 Hz sample rate, a check that external storage
 * is mounted, and a file size lookup.
 */
package com.dratemex.md.util;

import android.os.Environment;

import java.io.File;

public class AudioFileFunc {
    public static final int AUDIO_INPUT = 1;

    //音频采样率
    public static final int AUDIO_SAMPLE_RATE = 44100;

    //判断是否有外部存储设备sdcard
    public static boolean isSdcardExit() {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    /**
     * 获取文件大小，文件不存在时返回 -1
     */
    public static long getFileSize(String filePath) {
        File file = new File(filePath);
        // Returning -1 keeps a missing path apart from an empty file, whose size is 0.
        if (!file.exists())
            return -1;
        return file.length();
    }
}
