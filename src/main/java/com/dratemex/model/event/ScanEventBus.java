/*
 * EventBus payload: a scanned or typed code, posted to the execute screens.
 */
package com.dratemex.model.event;

public class ScanEventBus {

    private String message;

    public ScanEventBus() {
    }

    public ScanEventBus(String message) {
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
