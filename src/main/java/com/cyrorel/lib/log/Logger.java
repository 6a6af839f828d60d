/*
 * Appends timestamped lines tagged with the caller's file, method and line to a log file, and
 * syncs the file to storage in batches. Each log call reopens the file, records the caller in
 * shared statics, writes at the channel's end, then schedules a flush on the main looper. The
 * first eight calls since the last flush each push a pending flush back to 400 ms after
 * themselves; from the ninth on, every call queues an immediate flush, and the handler resets the
 * count. All state is static and guarded by the class lock.
 */
package com.cyrorel.lib.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyrorel.lib.core.utils.HDateUtils;
import com.cyrorel.lib.core.utils.HFileUtils;
import com.cyrorel.lib.core.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Date;

public class Logger {
    /**
     * In log(String) the trace comes from a Throwable made inside log, so frame 1 is the caller of
     * log; for log(Throwable) it is the second frame of the exception's own trace.
     */
    private static final int ELEMENTS_INDEX = 1;

    private Logger() {
    }

    /**
     * 真实要写入的文件路径
     */
    static String filePath;
    /**
     * Only decides whether IO exceptions are reported through LogUtils; they are swallowed either
     * way.
     */
    public static boolean exceptionLogEnabled;

    public static void setFilePath(String path) {
        filePath = path;
    }

    public static void setPathAndLog(String path, String message) {
        filePath = path;
        log(message);
    }

    /**
     * The message follows the closing bracket with no space, as in "<timestamp>
     * [File.java:method:42]text".
     */
    private static String createLog(String log) {
        return HDateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS")
                + " [" + className + ":" + methodName + ":" + lineNumber + "]" + log;
    }

    /**
     * Written by getMethodNames just before createLog reads them, both under the class lock.
     */
    static String className;
    static String methodName;
    static int lineNumber;

    private static void getMethodNames(StackTraceElement[] sElements) {
        className = sElements[ELEMENTS_INDEX].getFileName();
        methodName = sElements[ELEMENTS_INDEX].getMethodName();
        lineNumber = sElements[ELEMENTS_INDEX].getLineNumber();
    }

    private static int delayNumber = 0;

    public static synchronized void log(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (delayNumber < 8) {
            // Cancelling the pending flush restarts the 400 ms debounce from this call.
            mHandler.removeCallbacksAndMessages(null);
        }
        tryCheckFileExists();
        getMethodNames(new Throwable().getStackTrace());
        log2File(createLog(message));
        if (delayNumber >= 8) {
            mHandler.sendEmptyMessage(0);
        } else {
            mHandler.sendEmptyMessageDelayed(0, 400);
        }
        delayNumber++;
    }

    /**
     * Bound to the main looper, so flushing and resetting delayNumber happen on the main thread
     * whichever thread logged.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            synchronized (Logger.class) {
                delayNumber = 0;
            }
            flush();
            LogUtils.e("------写入数据flush: "+filePath);
        }
    };

    static FileChannel channel;
    static RandomAccessFile file;

    public static synchronized void tryCheckFileExists() {
        if (TextUtils.isEmpty(filePath)) {
            File f = HFileUtils.getExternalFileDir("log");

            // The default path is computed once and then kept, so a process running past midnight
            // keeps writing to the first day's file.
            filePath = f.getAbsolutePath() + File.separator + HDateUtils.format(new Date(), "yyyyMMdd");
        }

        File f = new File(filePath);
        HFileUtils.createFileIfNotExists(f);

        /*先关闭上一次打开的文件，再以读写模式（rw）重新打开*/
        try {
            // Closing the previous RandomAccessFile also closes its channel before a new one
            // replaces it.
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            if (exceptionLogEnabled) {
                LogUtils.e(e);
            }
        }
        try {
            file = new RandomAccessFile(f, "rw");
            channel = file.getChannel();
            LogUtils.d("logger file size： " + channel.size());
        } catch (IOException e) {
            if (exceptionLogEnabled) {
                LogUtils.e(e);
            }
        }
    }

    public static synchronized void log2File(String log) {
        if (channel == null) {
            return;
        }
        try {
            log = log + "\n";
            // Writing at channel.size() appends, since rw mode opens the file without truncating
            // it.
            long position = channel.size();
            ByteBuffer allocate = ByteBuffer.wrap(log.getBytes());
            channel.write(allocate, position);
        } catch (IOException e) {
            if (exceptionLogEnabled) {
                LogUtils.e(e);
            }
        }
    }

    public static synchronized void flush() {
        if (channel == null) {
            return;
        }
        try {
            // force(true) pushes file metadata to storage along with the content.
            channel.force(true);
        } catch (IOException e) {
            if (exceptionLogEnabled) {
                LogUtils.e(e);
            }
        }
    }

    public static synchronized void log(Throwable e) {
        if (e == null) {
            return;
        }
        if (delayNumber < 8) {
            mHandler.removeCallbacksAndMessages(null);
        }
        tryCheckFileExists();
        getMethodNames(e.getStackTrace());
        // A null exception message still produces a line, because string concatenation writes it
        // as "null".
        log2File(createLog(e.getMessage()));
        if (delayNumber >= 8) {
            mHandler.sendEmptyMessage(0);
        } else {
            mHandler.sendEmptyMessageDelayed(0, 400);
        }
        delayNumber++;
    }
}
