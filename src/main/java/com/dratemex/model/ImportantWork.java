/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class ImportantWork implements Serializable {

    private String TYPE_CLASS_NAME;
    private String WORK_CONTENT;

    public String getTYPE_CLASS_NAME() {
        return TYPE_CLASS_NAME;
    }

    public void setTYPE_CLASS_NAME(String TYPE_CLASS_NAME) {
        this.TYPE_CLASS_NAME = TYPE_CLASS_NAME;
    }

    public String getWORK_CONTENT() {
        return WORK_CONTENT;
    }

    public void setWORK_CONTENT(String WORK_CONTENT) {
        this.WORK_CONTENT = WORK_CONTENT;
    }
}
