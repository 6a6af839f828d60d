/*
 * Pairs a label string with a code value, both given to the constructor and replaceable through
 * setters, with no null checks or defaults applied.
 */
package com.dratemex.model;

public class SelectDialogModel {
    private String itemStr;
    private String code;

    public SelectDialogModel(String itemStr, String code) {
        this.itemStr = itemStr;
        this.code = code;
    }

    public String getItemStr() {
        return itemStr;
    }

    public void setItemStr(String itemStr) {
        this.itemStr = itemStr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
