/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class WarningTempletModel implements Serializable {

    private String INDEX_CLASS_ID;
    private String INDEX_CLASS_NAME;
    private String INDEX_ITEM_ID;
    private String INDEX_ITEM_NAME;
    private String LOWER_LIMIT;
    private String TEMPLATENAME;
    private String UPPER_LIMIT;

    public String getINDEX_CLASS_ID() {
        return INDEX_CLASS_ID;
    }

    public void setINDEX_CLASS_ID(String INDEX_CLASS_ID) {
        this.INDEX_CLASS_ID = INDEX_CLASS_ID;
    }

    public String getINDEX_CLASS_NAME() {
        return INDEX_CLASS_NAME;
    }

    public void setINDEX_CLASS_NAME(String INDEX_CLASS_NAME) {
        this.INDEX_CLASS_NAME = INDEX_CLASS_NAME;
    }

    public String getINDEX_ITEM_ID() {
        return INDEX_ITEM_ID;
    }

    public void setINDEX_ITEM_ID(String INDEX_ITEM_ID) {
        this.INDEX_ITEM_ID = INDEX_ITEM_ID;
    }

    public String getINDEX_ITEM_NAME() {
        return INDEX_ITEM_NAME;
    }

    public void setINDEX_ITEM_NAME(String INDEX_ITEM_NAME) {
        this.INDEX_ITEM_NAME = INDEX_ITEM_NAME;
    }

    public String getLOWER_LIMIT() {
        return LOWER_LIMIT;
    }

    public void setLOWER_LIMIT(String LOWER_LIMIT) {
        this.LOWER_LIMIT = LOWER_LIMIT;
    }

    public String getTEMPLATENAME() {
        return TEMPLATENAME;
    }

    public void setTEMPLATENAME(String TEMPLATENAME) {
        this.TEMPLATENAME = TEMPLATENAME;
    }

    public String getUPPER_LIMIT() {
        return UPPER_LIMIT;
    }

    public void setUPPER_LIMIT(String UPPER_LIMIT) {
        this.UPPER_LIMIT = UPPER_LIMIT;
    }
}
