/*
 * Keeps one process-wide TextToSpeech engine behind a lazily created singleton, and also builds
 * audio recorders and holds the registered Application and screen size. init creates an engine
 * right away but it only becomes usable later: its init callback sets isSupportTTS and, on
 * success, appends the engine to a shared static list. speak and releaseCurrentTTS fall back on
 * that list when no engine is current. setParams calls the current engine directly, so a completed
 * init must come first. release shuts down the current engine and every cached one, while
 * releaseCurrentTTS drops only the current one and promotes the newest cached engine.
 */
package com.cyrorel.lib.htts;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cyrorel.lib.htts.callback.OnSetParamsCallback;
import com.cyrorel.lib.htts.params.HTTSParams;
import com.cyrorel.lib.recorder.HMediaRecorder;
import com.cyrorel.lib.recorder.HMediaRecorderParams;
import com.cyrorel.lib.recorder.def.IRecorder;
import com.cyrorel.lib.recorder.mp3.Mp3Recorder;

import java.util.LinkedList;
import java.util.Locale;

/**
 * <ul>
 * <li>最新模式：默认是最新模式，初始化后，调用init即可使用</li>
 * <li>当遇到特殊机型不可以使用时使用方式如下：</li>
 * <pre>
 * <code>
 *      HTTSLib.getInstance()
 *              .init(this, status -> {
 *                  if ((status == TextToSpeech.SUCCESS) && HTTSLib.getInstance().isSupportTTS()) {
 *
 *                  } else {
 *                      // 先释放，稍等后再次生成
 *                      HTTSLib.getInstance().release();
 *                     delayedNewInitSpeech();
 *                  }
 *              });
 * </code>
 * <code>
 *      public void delayedNewInitSpeech() {
 *         btn1.postDelayed(() -> {
 *             HTTSLib.getInstance()
 *                     .init(this, status -> {
 *                         if ((status == TextToSpeech.SUCCESS) && HTTSLib.getInstance().isSupportTTS()) {
 *
 *                         } else {
 *                             // 如果还是没有生成，就不要继续了
 *                             HTTSLib.getInstance().release();
 *                         }
 *                     });
 *         }, 1500);
 *     }
 * </code>
 * </pre>
 *
 */
public class HTTSLib {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile HTTSLib mInstance;
    /**
     * Optional receiver of the setter result codes from setParams; while null those codes are
     * dropped.
     */
    private OnSetParamsCallback mCallback;

    private HTTSLib() {
    }

    /**
     * Null before init or after release, and after init it may be an engine whose init callback
     * has not arrived yet.
     */
    public TextToSpeech getTextToSpeech() {
        return mTextToSpeech;
    }

    /**
     * The unlocked first check skips the lock once the instance exists; the second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static HTTSLib getInstance() {
        if (mInstance == null) {
            synchronized (HTTSLib.class) {
                if (mInstance == null) {
                    mInstance = new HTTSLib();
                }
            }
        }
        return mInstance;
    }

    /**
     * 如果只使用语音朗读功能就不需要调用此方法
     *
     * @param callback
     */
    public HTTSLib setCallback(OnSetParamsCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /*是不是支持TTS*/
    private boolean isSupportTTS = false;
    /*当前tts*/
    private TextToSpeech mTextToSpeech;

    /**
     * 持有TextToSpeech对象
     */
    private static final LinkedList<TextToSpeech> cacheTts = new LinkedList();

    /**
     * Holds the status of the latest init callback to arrive; false until the first one, and
     * release does not reset it.
     */
    public boolean isSupportTTS() {
        return isSupportTTS;
    }

    /**
     * 内部初始化，参考 {@link #init(Context)}
     *
     * @param ctx
     * @param onInitListener
     * @return
     */
    public HTTSLib init(Context ctx, TextToSpeech.OnInitListener onInitListener) {
        // Returns the singleton, which is this same object because the constructor is private.
        initText2Speech(ctx, onInitListener);
        return mInstance;
    }

    public HTTSLib init(Context ctx) {
        initText2Speech(ctx, null);
        return mInstance;
    }

    /**
     * 在出现初始化失败的情况下，需要先调用{@link #release()}释放，再次初始化，参考 {@link #init(Context)}
     *
     * @param ctx
     * @param onInitListener
     * @return
     */
    public HTTSLib newInitSpeech(Context ctx, final TextToSpeech.OnInitListener onInitListener) {
        // Delegates straight to init: nothing is shut down or cleared here, so the engine
        // currently held and the cached ones stay alive unless released first.
        return init(ctx, onInitListener);
    }

    /**
     * 在出现初始化失败的情况下，需要先调用{@link #release()}释放，再次初始化，参考 {@link #init(Context)}
     *
     * @param ctx
     * @return
     */
    public HTTSLib newInitSpeech(Context ctx) {
        return init(ctx);
    }

    /**
     * Last context passed to init; speak reuses it to start a new engine when none is current or
     * cached, so it is null if init never ran.
     */
    private Context ctx;

    private void initText2Speech(Context ctx, final TextToSpeech.OnInitListener onInitListener) {
        this.ctx = ctx;
        // mTextToSpeech is assigned as soon as the constructor returns, before the engine is
        // ready; the callback caches the engine it belongs to, even if another init ran in
        // between.
        final TextToSpeech[] created = new TextToSpeech[1];
        created[0] = new TextToSpeech(ctx, status -> {
            // Overwritten on every init, so a later failed init clears support reported by an
            // earlier success.
            isSupportTTS = (status == TextToSpeech.SUCCESS);
            if (isSupportTTS) {
                /*初始化成功时保存引用*/
                cacheTts.add(created[0]);
            }
            // The caller's listener runs after caching, so inside it isSupportTTS and the cache
            // already reflect this status.
            if (onInitListener != null) {
                onInitListener.onInit(status);
            }
        });
        mTextToSpeech = created[0];
    }

    /**
     * 朗读
     * <p>
     * 注意：success表示指令执行成功；调用speak之前，先check一下是否isSupportTTS()；
     * <p>
     * 不要调用{@link #release()}方法（回收tts引用）
     *
     * @param text
     * @param queueMode QUEUE_FLUSH{@link TextToSpeech#QUEUE_FLUSH},QUEUE_ADD{@link TextToSpeech#QUEUE_ADD}
     * @return 文本为空时返回99，没有可用的TextToSpeech时返回10
     */
    public int speak(CharSequence text, int queueMode, Bundle params, String uniqueID) {
        if (TextUtils.isEmpty(text)) {
            return 99;
        }

        // Fallback order: reuse the most recently cached engine, otherwise start a new init with
        // the stored ctx.
        if (mTextToSpeech == null) {
            if (cacheTts.size() > 0) {
                mTextToSpeech = cacheTts.get(cacheTts.size() - 1);
            } else {
                init(ctx);
            }
        }
        if (mTextToSpeech == null) {
            return 10;
        }

        // The engine returns SUCCESS (0) or ERROR (-1); 0 only means the request was queued.
        int success = mTextToSpeech.speak(text, queueMode, params, uniqueID);

        // On -1 a new engine is created and the same text is spoken once from its init callback,
        // whatever status that callback gets; the caller still receives the original -1.
        if (success == -1) {
            if (!cacheTts.contains(mTextToSpeech)) {
                mTextToSpeech.shutdown();
            }
            /*说话失败，重新初始化后再次说话*/
            newInitSpeech(ctx, status -> {
                mTextToSpeech.speak(text, queueMode, params, uniqueID);
            });
        }
        return success;
    }

    private void speakText(CharSequence text, int queueMode, int times) {
        mTextToSpeech.speak(text.toString(), queueMode, null);
    }


    /**
     * Shared utterance id for the shorter speak overloads, so their utterances cannot be told
     * apart in progress callbacks.
     */
    public static final String KEY_UNIQUE_ID = "hUniqueID";

    /*API 21以上*/
    public int speak(CharSequence text) {
        // QUEUE_FLUSH discards whatever the engine still had queued before speaking this text.
        return speak(text, TextToSpeech.QUEUE_FLUSH, null, KEY_UNIQUE_ID);
    }

    /*API 21以上*/
    public int speak(CharSequence text, int queueMode) {
        return speak(text, queueMode, null, KEY_UNIQUE_ID);
    }

    /*API 21以上*/
    public int speak(CharSequence text, int queueMode, Bundle params) {
        return speak(text, queueMode, params, KEY_UNIQUE_ID);
    }


    /**
     * 主动调用系统的tts.shutdown()
     * <p>
     * 需要重新创建TextToSpeech对象,删除当前tts(针对最新模式)
     * <p>
     * 要什么时候调用取决于业务需求，完全退出语音的时候，调用
     */
    public void releaseCurrentTTS() {
        try {
            if (mTextToSpeech != null) {
                /*释放当前tts的相关资源*/
                mTextToSpeech.stop();
                mTextToSpeech.shutdown();
                // Drops the cache entry of the engine just shut down, if it was cached.
                cacheTts.remove(mTextToSpeech);
                /*强行释放（从内存中释放）*/
                mTextToSpeech = null;
            }
        } catch (Exception e) {
        }

        // Promotes the newest remaining engine so later calls keep working without a new init.
        if (cacheTts.size() > 0) {
            mTextToSpeech = cacheTts.getLast();
        }
    }

    /**
     * 释放资源，停止当前朗读，清除所有引用
     */
    public void release() {
        try {
            if (mTextToSpeech != null) {
                mTextToSpeech.stop();
                mTextToSpeech.shutdown();
                mTextToSpeech = null;
            }

            if (!cacheTts.isEmpty()) {
                for (TextToSpeech tts : cacheTts) {
                    if (tts != null) {
                        tts.stop();
                        tts.shutdown();
                    }
                }
                // With the cache empty and mTextToSpeech null, the next speak has to init a fresh
                // engine from ctx.
                cacheTts.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 目前获取不到当前设置
     *
     * @param params
     * @return
     */
    public HTTSLib setParams(HTTSParams params) {
        /*设置音调，值越大音调越高*/
        int pitchResult = mTextToSpeech.setPitch(params.pitch);
        /*设置语言*/
        int languageResult = mTextToSpeech.setLanguage(params.loc);
        /*设置语速，默认是1.0f，即正常语速*/
        int speechRateResult = mTextToSpeech.setSpeechRate(params.speechRate);

        // The three results are reported in this order only after all three setters have run; the
        // language code uses the TextToSpeech LANG_* values.
        if (mCallback != null) {
            mCallback.onSetPitch(pitchResult);
            mCallback.onSetLanguage(languageResult);
            mCallback.onSetSpeechRate(speechRateResult);
        }

        /*API 15以上*/
        if (params.utteranceProgressListener != null) {
            mTextToSpeech.setOnUtteranceProgressListener(params.utteranceProgressListener);
        }
        /*API 21 以上*/
        if (params.audioAttributes != null) {
            // Audio attributes and voice are applied only when supplied, and their callbacks fire
            // only in that case.
            int result = mTextToSpeech.setAudioAttributes(params.audioAttributes);
            if (mCallback != null) {
                mCallback.onSetAudioAttributes(result);
            }
        }
        if (params.defaultVoice != null) {
            /*API 21 以上*/
            int result = mTextToSpeech.setVoice(params.defaultVoice);
            if (mCallback != null) {
                mCallback.onSetVoice(result);
            }
        }
        return mInstance;
    }

    /**
     * 判断是否正在朗读
     *
     * @return
     */
    public boolean isSpeak() {
        // Null-safe: with no engine this reports not speaking.
        return mTextToSpeech != null && mTextToSpeech.isSpeaking();
    }

    /**
     * 是否支持语言
     *
     * @param locale
     * @return
     */
    public int isLangAvailable(Locale locale) {
        // With no engine this reports LANG_MISSING_DATA instead of throwing.
        if (mTextToSpeech == null) {
            return TextToSpeech.LANG_MISSING_DATA;
        }
        /*TextToSpeech.LANG_MISSING_DATA -1*/
        /*TextToSpeech.LANG_NOT_SUPPORTED -2*/
        return mTextToSpeech.isLanguageAvailable(locale);
    }


    /**
     * 停止语音朗读
     *
     * @return
     */
    public int stop() {
        if (mTextToSpeech != null) {
            return mTextToSpeech.stop();
        }
        // ERROR is -1, the same value a failed engine stop returns.
        return TextToSpeech.ERROR;
    }

    /**
     * 关闭TextToSpeech
     */
    public void shutdown() {
        // Unlike release, the reference and its cache entry stay, so later speak calls still reach
        // this shut-down engine.
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
    }

    private HMediaRecorderParams mRecorderParams;

    public HMediaRecorderParams getRecorderParams() {
        return mRecorderParams;
    }

    /**
     * 录音相关设置
     *
     * @param mParams
     * @return
     */
    public HTTSLib setRecorderParams(HMediaRecorderParams mParams) {
        this.mRecorderParams = mParams;
        return this;
    }

    /**
     * Example: encoder 3000 gives an Mp3Recorder; any other value, or no params at all, gives an
     * HMediaRecorder.
     */
    public IRecorder create() {
        /*编码器为3000时使用mp3录音*/
        if (mRecorderParams == null || mRecorderParams.getAudioEncoder() != HMediaRecorderParams.AUDIO_ENCODER_MP3) {
            return initMRecorder();
        }
        return initMp3Recorder();
    }

    private IRecorder initMRecorder() {
        HMediaRecorder hMediaRecorder = new HMediaRecorder();
        hMediaRecorder.setRecorderParams(mRecorderParams);
        /*提前初始化*/
        hMediaRecorder.init();
        return hMediaRecorder;
    }

    /**
     * Unlike initMRecorder, no init call is made before returning.
     */
    private IRecorder initMp3Recorder() {
        Mp3Recorder mp3Recorder = new Mp3Recorder();
        mp3Recorder.setRecorderParams(mRecorderParams);
        return mp3Recorder;
    }


    Application mApplication;
    /**
     * Static and set only by registerApplication, so it is zero before that and does not follow
     * later configuration changes.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * 获取上下文
     * <p>
     * 初始化在Application 中调用
     *
     * @return
     */
    public static Application getContext() {
        // Throws instead of returning null, so a missing registerApplication call fails at this
        // point.
        if (HTTSLib.getInstance().mApplication == null) {
            throw new NullPointerException("mApplication == null");
        }
        return HTTSLib.getInstance().mApplication;
    }

    public void registerApplication(Application application) {
        this.mApplication = application;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
