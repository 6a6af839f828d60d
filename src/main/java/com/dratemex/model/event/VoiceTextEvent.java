/*
 * EventBus payload: speech turned into text for a chat target.
 */
package com.dratemex.model.event;

import com.dratemex.model.VoiceTextModel;

public class VoiceTextEvent {

    private String targetId;
    private VoiceTextModel model;

    public VoiceTextEvent(String targetId, VoiceTextModel model) {
        this.targetId = targetId;
        this.model = model;
    }

    public String getTargetId() {
        return targetId;
    }

    public VoiceTextModel getModel() {
        return model;
    }
}
