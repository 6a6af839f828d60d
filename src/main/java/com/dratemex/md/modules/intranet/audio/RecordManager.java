/*
 * Records voice clips to a file and sends them, or plain text, through the RongIM client. One
 * shared instance owns a single HMediaRecorder configured once at construction. Callers start a
 * recording into a chosen directory, stop it, may check whether it was too short, and then send
 * it. This order matters because stop turns the start timestamp into the duration that sending
 * reads. The recorded file's Uri and path stay in fields until the next recording replaces them.
 */
package com.dratemex.md.modules.intranet.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import com.cyrorel.lib.recorder.HMediaRecorder;
import com.cyrorel.lib.recorder.HMediaRecorderParams;

import io.rong.common.rlog.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;

import org.xutils.common.util.LogUtil;

/**
 * 录制语音文件，并通过融云发送语音消息
 */
public class RecordManager {
    /**
     * Holds the elapsedRealtime start time while recording and the recorded length in milliseconds
     * after stop; it is -1 before any recording.
     */
    private long startRecTime = -1;
    private boolean recording;
    private static RecordManager recordManager;
    private Uri mAudioPath;
    private Context ctx;
    private String fileAbsPath;//全路径

    public String getFileAbsPath() {
        // Returns an empty string, not null, before the first recording.
        return   fileAbsPath ==null?"":fileAbsPath;
    }

    HMediaRecorder mHMediaRecorder;


    public HMediaRecorder.State getState() {
        return mHMediaRecorder.getState();
    }

    public void startRecorder(String dir, String fileName) {
        // A start request while the recorder is not Idle is ignored, leaving the previous file and
        // time in place.
        if (getState() == HMediaRecorder.State.Idle) {
            File file = new File(dir, fileName);
            fileAbsPath=file.getAbsolutePath();
            LogUtil.e(fileAbsPath);
            mAudioPath = Uri.fromFile(file);
            startRecTime = SystemClock.elapsedRealtime();
            recording = true;

            mHMediaRecorder.start(file);
        }
    }

    public void stop() {
        // Example: started at 10000 ms and stopped at 12700 ms leaves 2700.
        if (recording) {
            startRecTime = SystemClock.elapsedRealtime() - startRecTime;
            recording = false;
        }
        mHMediaRecorder.stop();
    }

    public boolean checkRecTime() {
        // True for clips under half a second, and also before any recording, while the value is
        // still -1.
        return startRecTime < 500;
    }

    public void release() {
        mHMediaRecorder.release();
    }

    private RecordManager(Context ctx) {
        this.ctx = ctx;
        // The recorder is built and configured once here, so its parameters stay fixed for the
        // instance's lifetime.
        mHMediaRecorder = new HMediaRecorder();
        init();
    }


    public void init() {
        HMediaRecorderParams params = new HMediaRecorderParams();
        // The encoder value depends on whether the SDK level is above 28. Sampling rate, bit rate
        // and the single channel are the same on all levels.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            params.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
        } else {
            params.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        params.setAudioSamplingRate(44100);
        params.setAudioEncodingBitRate(64000);
        params.setAudioChannels(1);
        mHMediaRecorder.setRecorderParams(params);
        mHMediaRecorder.init();
    }


    public static RecordManager getInstance(Context ctx) {
        // Double-checked creation: the first caller's context is the one kept, and later contexts
        // are ignored.
        if (recordManager == null) {
            synchronized (RecordManager.class) {
                if (recordManager == null) {
                    recordManager = new RecordManager(ctx);
                }
            }
        }
        return recordManager;
    }

    /**
     * 发送文本消息
     *
     * @param targetId
     */
    public void sendRMMessage(String targetId, Conversation.ConversationType type, String msg) {
        TextMessage textMessage = TextMessage.obtain(msg);
        Message message = Message.obtain(targetId, type, textMessage);

        // The result callbacks are empty, so send failures are not reported to the caller.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息保存到本地的时候回调
            }

            @Override
            public void onSuccess(Message message) {
                //消息发送到服务器的时候回调
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 发送录制的语音文件，时长最多按60秒计
     */
    public void sendAudioFile(String targetId, Conversation.ConversationType type) {
        RLog.d("AudioRecordManager", "sendAudioFile path = " + mAudioPath);
        // Nothing is sent until a recording has been started.
        if (mAudioPath == null) {
            return;
        }
        io.rong.imlib.model.Message message;
        File f = new File(mAudioPath.getPath());
        // A missing or empty file is only logged, for example when recording produced no data.
        if (f.exists() && f.length() != 0) {
            // The cast applies before the division, truncating to whole seconds: 2700 ms gives 2,
            // and 75000 ms gives 75, which is then capped at 60.
            final int seconds = (int) startRecTime / 1000;
            // In high-quality mode the file is sent as media with upload callbacks; otherwise it
            // goes as an ordinary voice message.
            if (RongIM.getInstance().getVoiceMessageType() == IMCenter.VoiceMessageType.HighQuality) {
                message = io.rong.imlib.model.Message.obtain(targetId, type, HQVoiceMessage.obtain(mAudioPath, (seconds > 60 ? 60 : seconds)));
                RongIM.getInstance().sendMediaMessage(message, null, null,
                        new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        LogUtil.e("-------------高清语音发送成功-----");
                    }

                    @Override
                    public void onCanceled(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onProgress(io.rong.imlib.model.Message message, int i) {
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        RLog.d("AudioRecordManager", "onError = " + errorCode.toString());
                    }

                });


            } else {
                VoiceMessage msg = VoiceMessage.obtain(mAudioPath, (seconds > 60 ? 60 : seconds));
                message = io.rong.imlib.model.Message.obtain(targetId, type, msg);

                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        LogUtil.e("-------------语音发送成功-----");
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        LogUtil.e(errorCode.getMessage());
                        LogUtil.e(String.valueOf(errorCode.getValue()));
                    }
                });
            }
        } else {
            RLog.e("AudioRecordManager", "sendAudioFile fail cause of file length 0 or audio permission denied");
        }
    }
}
