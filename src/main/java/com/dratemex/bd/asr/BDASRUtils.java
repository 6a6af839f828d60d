/*
 * Drives speech recognition in two ways that share static state. In the dialog route,
 * getBDRgInstance builds a recognizer, a listener chain and prompt sounds and hands them to the
 * dialog class, which start then opens for a result. In the background route, an "asr" event
 * manager is driven by start, stop and cancel commands with JSON parameters. The flags isVopBDAIRg
 * and isVopBDInBack block overlapping starts. They must be cleared through release, or through
 * releaseInBack, cancelInBack or stopInBack, before another start can begin.
 */
package com.dratemex.bd.asr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.RecogEventAdapter;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.utils.LogUtil;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;

import java.util.HashMap;
import java.util.Map;

public class  BDASRUtils {

    /**
     * These fields are static, so only one dialog setup exists at a time, and each getBDRgInstance
     * call replaces the previous one.
     */
    private static MyRecognizer myRecognizer;
    private static ChainRecogListener chainRecogListener;
    private static DigitalDialogInput input;
    /**
     * Set by start and cleared only by release; while it is true, further start calls return at
     * once.
     */
    public static boolean isVopBDAIRg;

    public static MyRecognizer getBDRgInstance(Activity activity) {
        // 回调类，识别引擎通过它告知状态和识别结果
        IRecogListener listener = new MessageStatusRecogListener(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null && msg.obj != null) {
                    LogUtil.e("-----handleMessage: " + msg.obj.toString());
                }
            }
        });

        // The same listener receives recognizer callbacks and is also added to a chain. The chain
        // becomes the recognizer's event listener and is handed to the dialog input.
        myRecognizer = new MyRecognizer(activity, listener);

        chainRecogListener = new ChainRecogListener();
        chainRecogListener.addListener(listener);
        myRecognizer.setEventListener(chainRecogListener);
        // 识别框的提示音
        Map<String, Object> params = new HashMap<>();
        // Prompt sounds for each dialog event are passed as raw resource ids.
        params.put("sound_start", R.raw.bdspeech_recognition_start);
        params.put("sound_end", R.raw.bdspeech_speech_end);
        params.put("sound_success", R.raw.bdspeech_recognition_success);
        params.put("sound_error", R.raw.bdspeech_recognition_error);
        params.put("sound_cancel", R.raw.bdspeech_recognition_cancel);
        // 自身的识别框
        input = new DigitalDialogInput(myRecognizer, chainRecogListener, params);
        // The input is stored on the dialog class itself, so it has to be set before the dialog
        // activity is started.
        BaiduASRDigitalDialog.setInput(input);
        return myRecognizer;
    }

    protected static boolean running = false;

    /**
     * The result comes back through the activity's onActivityResult with requestCode. release must
     * be called afterwards, or later start calls are ignored.
     */
    public static void start(Activity activity, int requestCode) {
       if (isVopBDAIRg) {
           return;
       }
       isVopBDAIRg = true;
        getBDRgInstance(activity);
        // 打开语音识别器
        Intent intent = new Intent(activity, BaiduASRDigitalDialog.class);
        running = true;
        activity.startActivityForResult(intent, requestCode);
    }

    public static void release() {
        isVopBDAIRg = false;
        if (myRecognizer != null) {
            myRecognizer.release();
            myRecognizer = null;
        }
    }
    public static boolean isVopBDInBack = false;
    static EventManager asr;
    static EventListener asrListener;

    public static void startInBack(Context context, IRecogListener listener) {
        // Uses 800 as the end-of-speech timeout.
        startInBack(context,800,listener);
    }
    public static void startInBack(Context context, int time, IRecogListener listener) {
        if(isVopBDInBack){
            return;
        }
        // Any previous engine is cancelled and its listener unregistered before a new engine is
        // created.
        releaseInBack();
        isVopBDInBack = true;
        asr = EventManagerFactory.create(context, "asr");
        asrListener = new RecogEventAdapter(listener);
        asr.registerListener(asrListener);
        // time becomes the vad.endpoint-timeout value, e.g. 800 ends the string with
        // "vad.endpoint-timeout":800}. Long speech is off and volume callbacks are requested.
        String params =  "{\"accept-audio-volume\":true,\"enable.long.speech\":false, \"vad.endpoint-timeout\":"+time+"}";
        asr.send("asr.start", params, null, 0, 0);
    }

    private static String castStr(byte[] data, int offset, int length) {
        return new String(data, offset, length);
    }

    /**
     * Unlike cancelInBack, this drops the engine reference, so startContinueInBack does nothing
     * until startInBack runs again.
     */
    public static void releaseInBack() {
        isVopBDInBack = false;
        if (asr != null) {
            asr.send("asr.cancel", "{}", null, 0, 0);
            if (asrListener != null) {
                asr.unregisterListener(asrListener);
            }
            asr = null;
        }
    }

    /**
     * Cancels the current session but keeps the engine and its listener. The cleared flag still
     * makes startContinueInBack do nothing.
     */
    public static void cancelInBack() {
        isVopBDInBack = false;
        if (asr != null) {
            asr.send("asr.cancel", "{}", null, 0, 0);
        }
    }

    /**
     * Sends a stop to end listening on the kept engine; the flag is cleared as in cancelInBack.
     */
    public static void stopInBack() {
        isVopBDInBack = false;
        if (asr != null) {
            asr.send("asr.stop", "{}", null, 0, 0);
        }
    }

    /**
     * Restarts recognition on the existing engine only while a background session is active,
     * reusing the listener registered by startInBack.
     */
    public static void startContinueInBack(int time) {
        if (asr != null && isVopBDInBack) {
            String params =  "{\"accept-audio-volume\":true,\"enable.long.speech\":false, \"vad.endpoint-timeout\":"+time+"}";
            asr.send("asr.start", params, null, 0, 0);
        }
    }
    public static void startContinueInBack() {
        startContinueInBack(800);
    }
}
