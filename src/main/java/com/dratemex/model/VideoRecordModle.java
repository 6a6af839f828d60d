/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class VideoRecordModle implements Serializable {

    private int dataType;
    private String imgeBase64;
    private String path;
    private String type;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getImgeBase64() {
        return imgeBase64;
    }

    public void setImgeBase64(String imgeBase64) {
        this.imgeBase64 = imgeBase64;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
