/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class MessageRecieveSetting implements Serializable {

    private String userCode;
    private String messageType;
    private String flagStatus;

    public String GetFlagStatus() {
        return flagStatus;
    }

    public String GetMessageType() {
        return messageType;
    }

    public String GetUserCode() {
        return userCode;
    }
}
