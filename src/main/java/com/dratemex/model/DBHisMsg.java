/*
 * Column names of the chat history table im_msg_his.
 */
package com.dratemex.model;

public enum DBHisMsg {
    ID("id"),
    DOWNLOAD_STATUS("download_status"),
    DOWNLOAD_PATH("download_path");

    private String value;

    public String getValue() {
        return value;
    }

    DBHisMsg(String value) {
        this.value = value;
    }
}
