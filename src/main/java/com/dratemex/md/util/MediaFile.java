/* File-type checks by extension for the collected media list. */
package com.dratemex.md.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MediaFile {
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList("mp3", "m4a", "wav", "amr", "aac", "ogg", "3gpp", "awb", "wma", "flac"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList("mp4", "m4v", "3gp", "3g2", "avi", "mkv", "mov", "webm", "wmv", "flv"));
    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "wbmp"));

    private static String ext(String path) {
        if (path == null) return "";
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isAudioFileType(String path) {
        return AUDIO.contains(ext(path));
    }

    public static boolean isVideoFileType(String path) {
        return VIDEO.contains(ext(path));
    }

    public static boolean isImageFileType(String path) {
        return IMAGE.contains(ext(path));
    }
}
