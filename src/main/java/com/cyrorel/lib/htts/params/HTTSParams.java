/*
 * Text-to-speech settings handed to HTTSLib.setParams: pitch, language, speech rate, and the
 * optional progress listener, audio attributes and voice (applied only when set).
 */
package com.cyrorel.lib.htts.params;

import android.media.AudioAttributes;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.Locale;

public class HTTSParams {
    public float pitch = 1.0f;
    public Locale loc = Locale.CHINA;
    public float speechRate = 1.0f;
    public UtteranceProgressListener utteranceProgressListener;
    public AudioAttributes audioAttributes;
    public Voice defaultVoice;
}
