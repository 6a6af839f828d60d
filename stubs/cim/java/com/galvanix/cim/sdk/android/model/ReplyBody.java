/*
 * Stand-in for the CIM push SDK (not served): the server's answer to a SentBody (same key, a
 * code such as "200", a message and string data).
 */
package com.galvanix.cim.sdk.android.model;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReplyBody implements BinaryBody, Serializable {

    private static final String KEY_FIELD = "@key";
    private static final String CODE_FIELD = "@code";
    private static final String MESSAGE_FIELD = "@message";
    private static final String TIME_FIELD = "@timestamp";

    private String key;
    private String code;
    private String message;
    private long timestamp = System.currentTimeMillis();
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void put(String k, String v) {
        if (k != null && v != null) {
            data.put(k, v);
        }
    }

    public String get(String k) {
        return data.get(k);
    }

    @Override
    public byte getDataType() {
        return DATA_TYPE_REPLY;
    }

    @Override
    public byte[] getByteArray() {
        Map<String, String> f = new LinkedHashMap<>();
        f.put(KEY_FIELD, key);
        f.put(CODE_FIELD, code);
        f.put(MESSAGE_FIELD, message);
        f.put(TIME_FIELD, String.valueOf(timestamp));
        f.putAll(data);
        return Fields.encode(f);
    }

    public static ReplyBody decode(byte[] body) throws IOException {
        Map<String, String> f = Fields.decode(body);
        ReplyBody r = new ReplyBody();
        r.key = f.remove(KEY_FIELD);
        r.code = f.remove(CODE_FIELD);
        r.message = f.remove(MESSAGE_FIELD);
        r.timestamp = Fields.toLong(f.remove(TIME_FIELD));
        r.data.putAll(f);
        return r;
    }

    @Override
    public String toString() {
        return "#ReplyBody# key:" + key + " code:" + code + " message:" + message + " data:" + data;
    }
}
