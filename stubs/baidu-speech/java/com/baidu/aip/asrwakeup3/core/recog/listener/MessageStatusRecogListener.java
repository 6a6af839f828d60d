/*
 * Stand-in for the Baidu ASR demo core (not served): reports each recognizer event to a Handler
 * as a Message (what = status, obj = a readable line).
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;
import android.os.Message;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;

public class MessageStatusRecogListener extends StatusRecogListener {

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrReady() {
        super.onAsrReady();
        send("引擎就绪，可以开始说话。");
    }

    @Override
    public void onAsrBegin() {
        super.onAsrBegin();
        send("检测到用户说话");
    }

    @Override
    public void onAsrEnd() {
        super.onAsrEnd();
        send("检测到用户说话结束");
    }

    @Override
    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        super.onAsrFinalResult(results, recogResult);
        send("识别结束，结果是”" + (results != null && results.length > 0 ? results[0] : "") + "”");
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
        super.onAsrFinishError(errorCode, subErrorCode, descMessage, recogResult);
        send("识别错误, 错误码：" + errorCode + " ," + subErrorCode + " ; " + descMessage);
    }

    @Override
    public void onAsrExit() {
        super.onAsrExit();
        send("识别引擎结束并空闲中");
    }

    private void send(String text) {
        if (handler != null) {
            Message msg = Message.obtain(handler, status, text);
            handler.sendMessage(msg);
        }
    }
}
