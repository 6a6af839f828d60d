/*
 * Receives the voice-to-text result, or notice that recognition was closed.
 */
package com.dratemex.aiifly.callback;

import com.dratemex.aiifly.model.VoiceToTextModel;

public interface IflyResultCallback {

    /**
     * 返回结果时的回调函数
     */
    void success(VoiceToTextModel voiceToTextModel);

    void close();
}
