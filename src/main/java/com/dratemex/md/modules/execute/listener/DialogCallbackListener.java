/*
 * Generic callback that delivers one submitted value of type T through submitSuccess.
 */
package com.dratemex.md.modules.execute.listener;

public interface DialogCallbackListener<T> {

    void submitSuccess(T data);
}
