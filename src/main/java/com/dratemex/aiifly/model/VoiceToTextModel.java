/*
 * Carries a recognized voice message and the id of its stored audio file. Both getters return ""
 * for null, so a missing message counts as empty in dealWith.
 */
package com.dratemex.aiifly.model;

public class VoiceToTextModel {

    String voiceFileInfoId;

    public String getVoiceFileInfoId() {
        return voiceFileInfoId == null ? "" : voiceFileInfoId;
    }

    public void setVoiceFileInfoId(String voiceFileInfoId) {
        this.voiceFileInfoId = voiceFileInfoId;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    String message;

}
