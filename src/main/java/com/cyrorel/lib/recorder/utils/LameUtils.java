/*
 * Declares native MP3 encoder entry points backed by the mp3lame library, plus helpers that create
 * uniquely named files and build .mp4 paths under the app's external cache directory (the internal
 * one when external storage is unavailable).
 */
package com.cyrorel.lib.recorder.utils;

import com.cyrorel.lib.htts.HTTSLib;

import java.io.File;

public class LameUtils {

    //编码器初始化
    public static native void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality);

    /**
     * 编码
     *
     * @param bufferLeft  音频数据（左声道）
     * @param bufferRight 音频数据（右声道）
     * @param sample      每个通道的数据数量
     * @param mp3buf      编码转换后的数据
     */

    public static native int encode(short[] bufferLeft, short[] bufferRight, int sample, byte[] mp3buf);

    /**
     * 返回编码结束前的剩余字节
     */
    public static native int flush(byte[] mp3buf);    //取出缓冲区剩余字节

    //关闭释放编码器
    public static native void close();


    /**
     * The name is the current millisecond time followed by prefix, so the prefix ends up as a
     * suffix (1000 and "a" give "1000a"); a null dir or any exception yields null.
     */
    public static File createDefaultFileUnderDir(File dir, String prefix) {
        if (dir == null) return null;
        if (prefix == null) prefix = "";
        try {
            long timestamp = System.currentTimeMillis();
            File file = new File(dir, timestamp + prefix);
            // When a name is taken, the timestamp rises by one until it is unused, so "1000a"
            // being present gives "1001a".
            while (file.exists()) {
                timestamp++;
                file = new File(dir, timestamp + prefix);
            }
            file.createNewFile();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    public static String createVideoDir() {
        // mkdirs creates every missing level of the zzh/record/video path.
        File cacheDir = HTTSLib.getContext().getExternalCacheDir();
        String path = (cacheDir != null ? cacheDir : HTTSLib.getContext().getCacheDir()).getAbsolutePath()
                + "/zzh/record" + "/video";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Uses the same folder as createVideoDir but only builds the path; the .mp4 file itself is not
     * created.
     */
    public static String getStorageMp4(String fileName) {
        File cacheDir = HTTSLib.getContext().getExternalCacheDir();
        String audioFolder = (cacheDir != null ? cacheDir : HTTSLib.getContext().getCacheDir()).getAbsolutePath()
                + "/zzh/record" + "/video";
        File folder = new File(audioFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File wavFile = new File(audioFolder, fileName + ".mp4");
        return wavFile.getPath();
    }

    public static String getStorageMp4(String path, String fileName) {
        File folder = new File(path);
        if (!folder.exists()) {
            // mkdir creates only the last level, so if the parent is missing the folder stays
            // absent, yet the path is still returned.
            folder.mkdir();
        }
        File wavFile = new File(path, fileName + ".mp4");
        return wavFile.getPath();
    }

    //加载so 库
    static {
        // The library loads when the class is first initialised, before any native method can run.
        System.loadLibrary("mp3lame");
    }
}
