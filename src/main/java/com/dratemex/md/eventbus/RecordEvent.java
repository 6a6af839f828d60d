/*
 * Event whose action code records which constructor built it: ACTION_1 for a KeyEvent, ACTION_2
 * for a Uri and ACTION_3 for an error message; only the field matching the action is set, and the
 * others stay null.
 */
package com.dratemex.md.eventbus;

import android.net.Uri;
import android.view.KeyEvent;

public class RecordEvent {
    public static  int ACTION_1=1;
    public static  int ACTION_2=2;
    public static  int ACTION_3=3;
    private int action;
    private Uri uri;
    private String err;
    public RecordEvent(String err) {
        action=ACTION_3;
        this.err = err;
    }


    public RecordEvent(Uri uri) {
        action=ACTION_2;
        this.uri = uri;
    }

    public RecordEvent(KeyEvent event) {
        action=ACTION_1;
        this.event = event;
    }

    private KeyEvent event;

    public String getErr() {
        // A null error reads as an empty string, so events built from a KeyEvent or a Uri return
        // "" here.
        return err==null?"":err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public KeyEvent getEvent() {
        return event;
    }

    public void setEvent(KeyEvent event) {
        this.event = event;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
