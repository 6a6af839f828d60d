/* Messages for the audio recorder's error codes. */
package com.dratemex.md.util;

import android.content.Context;

public class ErrorCode {
    public static final int SUCCESS = 1000;
    public static final int E_NOSDCARD = 1001;
    public static final int E_STATE_RECODING = 1002;
    public static final int E_UNKOWN = 1003;

    public static String getErrorInfo(Context context, int code) {
        switch (code) {
            case E_NOSDCARD:
                return "没有SD卡，无法存储录音数据";
            case E_STATE_RECODING:
                return "正在录音中，请先停止录音";
            case E_UNKOWN:
            default:
                return "无法识别的错误";
        }
    }
}
