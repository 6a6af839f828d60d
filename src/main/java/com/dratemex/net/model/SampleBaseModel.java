/*
 * The reply envelope read without its data, to look at the code before the typed parse.
 */
package com.dratemex.net.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SampleBaseModel implements Serializable {

    private String code;
    private String msg;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return TextUtils.isEmpty(message) ? msg : message;
    }
}
