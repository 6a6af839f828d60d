/*
 * The reply envelope every backend answers with: {code, msg | message, success, data}. The servers
 * disagree on their ok code, so each caller picks its test: isOne for code "1" (online-doctor and
 * most nurse calls), isOk for code "0" (MobileDoctorBackStage), isSuccess for the boolean success
 * flag (nurse gateway: captcha, login, hospital list).
 */
package com.dratemex.net.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

public class BaseModel<T> implements Serializable {

    private String code;
    private String msg;
    private String message;
    private boolean success;
    private T data;
    /** paged lists put their items here instead of data */
    private T rows;
    /** text read aloud after an execution scan */
    private String voiceMessage;
    /** a tag the caller may set on a reply it passes on */
    private String action;
    /** continue-execution choices the server offers with a "please confirm" reply */
    private Map<String, String> continueExecType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Servers fill msg or message; each getter falls back to the other.
     */
    public String getMsg() {
        return TextUtils.isEmpty(msg) ? message : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return TextUtils.isEmpty(message) ? msg : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getRows() {
        return rows;
    }

    public String getVoiceMessage() {
        return voiceMessage;
    }

    public Map<String, String> getContinueExecType() {
        return continueExecType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isOne() {
        return TextUtils.equals("1", code);
    }

    public boolean isOk() {
        return TextUtils.equals("0", code);
    }

    @Override
    public String toString() {
        return "BaseModel{code='" + code + "', msg='" + getMsg() + "', success=" + success + ", data=" + data + '}';
    }
}
