/*
 * Writes Android logcat messages at every level, but only while HLibrary.isDebug() is true, and
 * also hands Runnables to HTaskUtils executors. Each logging method first reads one frame from a
 * stack trace through getMethodNames. That frame's file name, method name and line number go into
 * the static fields. createLog then reads those fields to prefix the first chunk with
 * "[method:line]". Messages longer than MAX_INDEX characters are split into several log calls
 * under the same tag. Because the fields are shared, getMethodNames must run before createLog on
 * every call.
 */
package com.cyrorel.lib.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cyrorel.lib.core.HLibrary;

/**
 * 日志打印工具类
 */

public class LogUtils {

    /**
     * 默认索引,表示当前调用栈
     */
    public static final int ELEMENTS_INDEX = 1;
    /***分割长度***/
    private final static int MAX_INDEX = 4000;
    /**** 调用方法名称 ******/
    static String methodName;
    /**** 调用的坐标行数  ******/
    static int lineNumber;
    /**** 类名 ******/
    static String className;

    /**
     * The private constructor means callers reach the logging only through the static methods.
     */
    private LogUtils() {
        //nothing
    }

    /**
     * @param message 输出日志
     * @return 构建后的字符串
     */
    private static String createLog(String message) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("[");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(message);
        return buffer.toString();
    }

    private static void getMethodNames(StackTraceElement[] sElements) {
        // Takes the frame at ELEMENTS_INDEX. For a Throwable created inside a log method, frame 0
        // is that log method and frame 1 is its caller. The tag stored in className is the frame's
        // source file name. An array with fewer than two elements throws
        // ArrayIndexOutOfBoundsException.
        className = sElements[ELEMENTS_INDEX].getFileName();
        methodName = sElements[ELEMENTS_INDEX].getMethodName();
        lineNumber = sElements[ELEMENTS_INDEX].getLineNumber();
    }

    /****
     * 输出等级Error
     *
     * @param log 输出的内容
     */
    public synchronized static void e(String log) {
        // When not in debug mode this returns before any stack trace is captured or string is
        // built, so the call costs almost nothing.
        if (!HLibrary.isDebug()) {
            return;
        }
        // A null message is dropped silently. An empty string still logs the bare "[method:line]"
        // prefix.
        if (log == null) {
            return;
        }
        // The Throwable must be created directly in this method so that frame 1 is the caller.
        // Moving this into a shared helper would shift the frame and report the log method itself.
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        getMethodNames(sElements);
        int strLength = log.length();
        // Splits the message into chunks of MAX_INDEX (4000) characters. For 9000 characters it
        // logs 0–4000 with the prefix, then 4000–8000 and 8000–9000 without it. Exactly 4000
        // characters goes through the single-call branch.
        if (strLength > MAX_INDEX) {
            Log.e(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                // The last chunk is clipped to strLength because substring past the end of the
                // string would throw StringIndexOutOfBoundsException.
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                // Continuation chunks carry no "[method:line]" prefix. Only the first line of a
                // split message shows where it came from.
                Log.e(className, result);
            }
        } else {
            Log.e(className, createLog(log));
        }
    }

    /****
     * 输出等级Error
     *
     * @param throwable 日志内容
     */
    public synchronized static void e(Throwable throwable) {
        if (!HLibrary.isDebug()) {
            return;
        }
        if (throwable == null) {
            return;
        }
        // Uses the throwable's own trace, so frame 1 is the frame one below where the throwable
        // was created, not the site that called this method.
        StackTraceElement[] sElements = throwable.getStackTrace();
        getMethodNames(sElements);
        String log = throwable.getMessage();
        // A null or empty message logs a fixed placeholder text with no prefix and skips the
        // chunking entirely.
        if (TextUtils.isEmpty(log)) {
            Log.e(className, "日志为空");
            return;
        }
        // Same chunking as e(String): the first 4000-character piece gets the prefix and the rest
        // are logged bare.
        int strLength = log.length();
        if (strLength > MAX_INDEX) {
            Log.e(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                Log.e(className, result);
            }
        } else {
            Log.e(className, createLog(log));
        }
    }

    /****
     * 输出等级Info
     *
     * @param log 输出的内容
     */
    public synchronized static void i(String log) {
        // Same flow as e(String), but every call goes to Log.i.
        if (!HLibrary.isDebug()) {
            return;
        }
        if (log == null) {
            return;
        }
        // As in e(String), the frame at index 1 is the caller of i.
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        getMethodNames(sElements);
        int strLength = log.length();
        if (strLength > MAX_INDEX) {
            Log.i(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                Log.i(className, result);
            }
        } else {
            Log.i(className, createLog(log));
        }
    }

    /****
     * 输出等级Info
     *
     * @param throwable 输出的内容
     */
    public synchronized static void i(Throwable throwable) {
        // Info-level twin of e(Throwable), with the same placeholder for an empty message and the
        // same frame choice.
        if (!HLibrary.isDebug()) {
            return;
        }
        if (throwable == null) {
            return;
        }
        StackTraceElement[] sElements = throwable.getStackTrace();
        getMethodNames(sElements);
        String log = throwable.getMessage();
        if (TextUtils.isEmpty(log)) {
            Log.i(className, "日志为空");
            return;
        }
        int strLength = log.length();
        if (strLength > MAX_INDEX) {
            Log.i(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                Log.i(className, result);
            }
        } else {
            Log.i(className, createLog(log));
        }
    }

    /****
     * 输出等级Debug
     *
     * @param log 输出的内容
     */
    public synchronized static void d(String log) {
        // Debug-level version of the string path, gated by the same debug check.
        if (!HLibrary.isDebug()) {
            return;
        }
        if (log == null) {
            return;
        }
        // Created here so that frame 1 is the caller of d.
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        getMethodNames(sElements);
        int strLength = log.length();
        if (strLength > MAX_INDEX) {
            Log.d(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                Log.d(className, result);
            }
        } else {
            Log.d(className, createLog(log));
        }
    }

    /****
     * 输出等级Debug
     *
     * @param throwable 输出的内容
     */
    public synchronized static void d(Throwable throwable) {
        // Debug-level throwable path, using the thrown object's trace rather than the current call
        // site.
        if (!HLibrary.isDebug()) {
            return;
        }
        if (throwable == null) {
            return;
        }
        StackTraceElement[] sElements = throwable.getStackTrace();
        getMethodNames(sElements);
        String log = throwable.getMessage();
        if (TextUtils.isEmpty(log)) {
            Log.d(className, "日志为空");
            return;
        }
        int strLength = log.length();
        if (strLength > MAX_INDEX) {
            Log.d(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                Log.d(className, result);
            }
        } else {
            Log.d(className, createLog(log));
        }
    }

    /****
     * 输出等级Verbose
     *
     * @param log 输出的内容
     */
    public synchronized static void v(String log) {
        // Verbose-level string path, with identical chunking and the same null handling.
        if (!HLibrary.isDebug()) {
            return;
        }
        if (log == null) {
            return;
        }
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        getMethodNames(sElements);
        int strLength = log.length();
        if (strLength > MAX_INDEX) {
            Log.v(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                Log.v(className, result);
            }
        } else {
            Log.v(className, createLog(log));
        }
    }

    /****
     * 输出等级Verbose
     *
     * @param throwable 输出的内容
     */
    public synchronized static void v(Throwable throwable) {
        // Verbose-level throwable path: a null throwable returns silently, and an empty message
        // logs the placeholder.
        if (!HLibrary.isDebug()) {
            return;
        }
        if (throwable == null) {
            return;
        }
        StackTraceElement[] sElements = throwable.getStackTrace();
        getMethodNames(sElements);
        String log = throwable.getMessage();
        if (TextUtils.isEmpty(log)) {
            Log.v(className, "日志为空");
            return;
        }
        int strLength = log.length();
        if (strLength > MAX_INDEX) {
            Log.v(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                Log.v(className, result);
            }
        } else {
            Log.v(className, createLog(log));
        }
    }

    /****
     * 输出等级Warn
     *
     * @param log 输出的内容
     */
    public synchronized static void w(String log) {
        // Warn-level string path, with identical prefix and chunk rules.
        if (!HLibrary.isDebug()) {
            return;
        }
        if (log == null) {
            return;
        }
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        getMethodNames(sElements);
        int strLength = log.length();
        if (strLength > MAX_INDEX) {
            Log.w(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                Log.w(className, result);
            }
        } else {
            Log.w(className, createLog(log));
        }
    }

    /****
     * 输出等级Warn
     *
     * @param throwable 输出的内容
     */
    public synchronized static void w(Throwable throwable) {
        // Warn-level throwable path, whose frame comes from the throwable's own trace.
        if (!HLibrary.isDebug()) {
            return;
        }
        if (throwable == null) {
            return;
        }
        StackTraceElement[] sElements = throwable.getStackTrace();
        getMethodNames(sElements);
        String log = throwable.getMessage();
        if (TextUtils.isEmpty(log)) {
            Log.w(className, "日志为空");
            return;
        }
        int strLength = log.length();
        if (strLength > MAX_INDEX) {
            Log.w(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                Log.w(className, result);
            }
        } else {
            Log.w(className, createLog(log));
        }
    }

    /****
     * 输出等级Wtf
     *
     * @param log 输出的内容
     */
    public synchronized static void wtf(String log) {
        // Goes to Log.wtf, whose handling beyond writing the log line is decided by the Android
        // platform, not by this class.
        if (!HLibrary.isDebug()) {
            return;
        }
        if (log == null) {
            return;
        }
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        getMethodNames(sElements);
        int strLength = log.length();
        if (strLength > MAX_INDEX) {
            Log.wtf(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                Log.wtf(className, result);
            }
        } else {
            Log.wtf(className, createLog(log));
        }
    }

    /****
     * 输出等级Wtf
     *
     * @param throwable 输出的内容
     */
    public synchronized static void wtf(Throwable throwable) {
        // wtf-level throwable path, following the same steps as e(Throwable).
        if (!HLibrary.isDebug()) {
            return;
        }
        if (throwable == null) {
            return;
        }
        StackTraceElement[] sElements = throwable.getStackTrace();
        getMethodNames(sElements);
        String log = throwable.getMessage();
        if (TextUtils.isEmpty(log)) {
            Log.wtf(className, "日志为空");
            return;
        }
        int strLength = log.length();
        if (strLength > MAX_INDEX) {
            Log.wtf(className, createLog(log.substring(0, MAX_INDEX)));
            for (int index = MAX_INDEX; index < strLength; index += MAX_INDEX) {
                int maxIndex = index + MAX_INDEX;
                String result;
                if (maxIndex < strLength) {
                    result = log.substring(index, maxIndex);
                } else {
                    result = log.substring(index, strLength);
                }
                Log.wtf(className, result);
            }
        } else {
            Log.wtf(className, createLog(log));
        }
    }

    /**
     * 构建键值对
     *
     * @param key_val 偶数index为键  奇数index为值
     * @return 构建的日志信息
     */
    public static String build(String... key_val) {
        // A null array returns an empty string rather than throwing.
        StringBuilder builder = new StringBuilder();
        if (key_val != null) {
            for (int index = 0; index < key_val.length; index++) {
                // Elements at even positions open a pair with "(" and the key followed by ":".
                // Elements at odd positions close it with the value and ") ". For example,
                // build("id","7","name","x") gives "(id:7) (name:x) ". An odd count leaves the
                // last pair open, so build("a") gives "(a:".
                if ((index + 1) % 2 != 0) {
                    builder.append("(");
                    builder.append(key_val[index]);
                    builder.append(":");
                } else {
                    builder.append(key_val[index]);
                    builder.append(") ");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 添加多线程任务
     *
     * @param runnable 任务
     */
    public synchronized static void addThreadTask(Runnable runnable) {
        // Defaults to the shared executor from HTaskUtils.getDefaultInstance(), so tasks may run
        // on it in any order relative to each other.
        addThreadTask(runnable, false);
    }

    /**
     * 添加多线程任务
     *
     * @param runnable     任务
     * @param singleThread 是否有序 true 单线程依次执行任务
     */
    public synchronized static void addThreadTask(Runnable runnable, boolean singleThread) {
        // True routes the task to HTaskUtils.getSingleThreadExecutor(), and false routes it to the
        // default instance. The synchronized modifier locks LogUtils.class only while the task is
        // submitted, not while it runs.
        if (singleThread) {
            HTaskUtils.getSingleThreadExecutor().execute(runnable);
        } else {
            HTaskUtils.getDefaultInstance().execute(runnable);
        }
    }

    /**
     * 添加顺序任务
     *
     * @param runnable 任务
     */
    public synchronized void addSingleThreadTask(Runnable runnable) {
        HTaskUtils.getSingleThreadExecutor().execute(runnable);
    }
}
