/*
 * Event carrying an int type; REFREDSH is the only type value defined, and it asks receivers to
 * refresh.
 */
package com.dratemex.md.eventbus;

/**
 * 沟通发消息，刷新
 */
public class CommuniteEvent {
    private int type;
    public static final int REFREDSH = 1;//刷新

    public CommuniteEvent(int type) {
        this.type = type;
    }


    public int getType() {
        return type;
    }



}
