/*
 * Declares two argument-free callbacks, so an implementer learns only which of the two happened.
 */
package com.dratemex.aiass;

public interface AiassCallBack {
    void aiResult();

    void cancel();
}
