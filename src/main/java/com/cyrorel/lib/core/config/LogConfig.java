/*
 * Holds the log directory and file-naming choice, gathered by the nested Builder, whose build()
 * fills in defaults and clamps the format code; the constructor copies the three values, so the
 * config is fixed once made.
 */
package com.cyrorel.lib.core.config;

import android.text.TextUtils;

import com.cyrorel.lib.core.utils.HFileUtils;

import java.io.File;

public class LogConfig {

    /**
     * fileLogDir : 日志文件存储路径
     * fileNameFormat : 日志文件命名格式 [0~2, 99:自定义名称]
     * fileName : 自定义名称
     */
    private String fileLogDir;
    private int fileNameFormat;
    private String fileName;

    private Builder mBuilder;

    public String getFileName() {
        return fileName;
    }

    public LogConfig(Builder builder) {
        // A null builder falls back to the app file path plus "log", format 0 and no custom name;
        // a given builder is copied as is, so its values are normalized only if build() was called
        // on it.
        if (builder == null) {
            builder = new Builder()
                    .setFileLogDir(HFileUtils.getFilePath() + File.separator + "log")
                    .setFileNameFormat(0)
                    .build();
        }
        this.fileLogDir = builder.fileLogDir;
        this.fileName = builder.fileName;
        this.fileNameFormat = builder.fileNameFormat;
    }

    /**
     * 获取文件命名格式
     */
    public int getFileNameFormat() {
        return fileNameFormat;
    }

    /**
     * 获取日志存储的根路径
     */
    public String getFileLogDir() {
        return fileLogDir;
    }

    public static class Builder {
        private String fileLogDir;
        private int fileNameFormat;
        private String fileName;

        public Builder() {
        }

        public Builder setFileLogDir(String fileLogDir) {
            this.fileLogDir = fileLogDir;
            return this;
        }

        public Builder setFileNameFormat(int fileNameFormat) {
            this.fileNameFormat = fileNameFormat;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder build(){
            if (TextUtils.isEmpty(fileLogDir)) {
                fileLogDir = HFileUtils.getFilePath() + File.separator + "log";
            }
            // Only 0, 1, 2 and 99 are kept; for example 5 or -1 becomes 0, while 99 stays.
            if ((fileNameFormat < 0 || fileNameFormat > 2) && fileNameFormat != 99) {
                fileNameFormat = 0;
            }
            // Format 99 needs a name, so an empty or null one becomes "h_error.log"; other formats
            // keep whatever name was set.
            if (fileNameFormat == 99) {
                if (TextUtils.isEmpty(fileName))
                    fileName = "h_error.log";
            }
            return this;
        }
    }
}
