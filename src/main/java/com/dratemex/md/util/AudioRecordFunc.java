/* Holds the last recording's file so the screen can report its size. */
package com.dratemex.md.util;

import java.io.File;

public class AudioRecordFunc {
    private static final AudioRecordFunc INSTANCE = new AudioRecordFunc();
    private String filePath;

    public static AudioRecordFunc getInstance() {
        return INSTANCE;
    }

    void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** Size in bytes of the last recording, 0 when there is none. */
    public long getRecordFileSize() {
        if (filePath == null) return 0;
        File f = new File(filePath);
        return f.exists() ? f.length() : 0;
    }
}
