/*
 * Audio recording settings. The encoder is a MediaRecorder.AudioEncoder value, or
 * AUDIO_ENCODER_MP3 (3000) to record MP3 through the LAME encoder.
 */
package com.cyrorel.lib.recorder;

import android.media.MediaRecorder;

public class HMediaRecorderParams {

    public static final int AUDIO_ENCODER_MP3 = 3000;

    private final int audioSource = MediaRecorder.AudioSource.MIC;
    private final int outputFormat = MediaRecorder.OutputFormat.MPEG_4;
    private int audioEncoder = MediaRecorder.AudioEncoder.AAC;
    private int audioSamplingRate = 44100;
    private int audioEncodingBitRate = 64000;
    private int audioChannels = 1;

    public int getAudioSource() {
        return audioSource;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public int getAudioEncoder() {
        return audioEncoder;
    }

    public void setAudioEncoder(int audioEncoder) {
        this.audioEncoder = audioEncoder;
    }

    public int getAudioSamplingRate() {
        return audioSamplingRate;
    }

    public void setAudioSamplingRate(int audioSamplingRate) {
        this.audioSamplingRate = audioSamplingRate;
    }

    public int getAudioEncodingBitRate() {
        return audioEncodingBitRate;
    }

    public void setAudioEncodingBitRate(int audioEncodingBitRate) {
        this.audioEncodingBitRate = audioEncodingBitRate;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }
}
