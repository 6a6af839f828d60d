/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class InfoNotifyModel implements Serializable {

    private ChatGroupVideoModel data;

    public ChatGroupVideoModel getData() {
        return data;
    }

    public void setData(ChatGroupVideoModel data) {
        this.data = data;
    }
}
