/*
 * Stand-in for the CIM push SDK (not served): a request from the client (a key such as
 * "client_bind" plus string data).
 */
package com.galvanix.cim.sdk.android.model;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class SentBody implements BinaryBody, Serializable {

    private static final String KEY_FIELD = "@key";
    private static final String TIME_FIELD = "@timestamp";

    private String key;
    private long timestamp = System.currentTimeMillis();
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public byte getDataType() {
        return DATA_TYPE_SENT;
    }

    @Override
    public byte[] getByteArray() {
        Map<String, String> f = new LinkedHashMap<>();
        f.put(KEY_FIELD, key);
        f.put(TIME_FIELD, String.valueOf(timestamp));
        f.putAll(data);
        return Fields.encode(f);
    }

    public static SentBody decode(byte[] body) throws IOException {
        Map<String, String> f = Fields.decode(body);
        SentBody s = new SentBody();
        s.key = f.remove(KEY_FIELD);
        s.timestamp = Fields.toLong(f.remove(TIME_FIELD));
        s.data.putAll(f);
        return s;
    }

    @Override
    public String toString() {
        return "#SentBody# key:" + key + " data:" + data;
    }
}
