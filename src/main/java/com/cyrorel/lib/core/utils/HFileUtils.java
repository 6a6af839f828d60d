/*
 * File helpers on the library's Application context: app file/cache folders, the public download
 * folder, creating files and writing bytes.
 */
package com.cyrorel.lib.core.utils;

import android.content.Context;
import android.os.Environment;

import com.cyrorel.lib.core.HLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HFileUtils {

    private static Context ctx() {
        return HLibrary.getAppContext();
    }

    /**
     * The app's external files folder of that type (created), or its internal files folder when
     * external storage is not there.
     */
    public static File getExternalFileDir(String type) {
        File dir = ctx().getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(ctx().getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The app's files folder, external when present.
     */
    public static String getFilePath() {
        File dir = ctx().getExternalFilesDir(null);
        if (dir == null) {
            dir = ctx().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static File getCacheDir() {
        File dir = ctx().getExternalCacheDir();
        return dir != null ? dir : ctx().getCacheDir();
    }

    public static String getDiskCacheDir() {
        return getCacheDir().getAbsolutePath();
    }

    public static File getPublicDownloadFile() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Creates the file and its parent folders when missing; true when the file exists afterwards.
     */
    public static boolean createFileIfNotExists(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static File createFile(String path) {
        File file = new File(path);
        createFileIfNotExists(file);
        return file;
    }

    public static FileOutputStream openOutputStream(File file) throws IOException {
        createFileIfNotExists(file);
        return new FileOutputStream(file);
    }

    public static boolean saveFile(byte[] data, String filePath) {
        return saveFile(data, new File(filePath));
    }

    /**
     * Writes the bytes over the file's content; false when writing fails.
     */
    public static boolean saveFile(byte[] data, File file) {
        FileOutputStream out = null;
        try {
            out = openOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
