/*
 * No-op hooks that receive the int result of each TextToSpeech setter run by setParams; subclasses
 * override only what they need.
 */
package com.cyrorel.lib.htts.callback;

public abstract class OnSetParamsCallback {
    public void onSetPitch(int result) {
    }

    public void onSetLanguage(int result) {
    }

    public void onSetSpeechRate(int result) {
    }

    /*API 21 以上*/
    public void onSetAudioAttributes(int result) {
    }

    /*API 21以上*/
    public void onSetVoice(int result) {
    }
}
