/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class ChatGroupDemo implements Serializable {

    private String patName;
    private String patinhosid;
    private String roomName;

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPatinhosid() {
        return patinhosid;
    }

    public void setPatinhosid(String patinhosid) {
        this.patinhosid = patinhosid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
