/*
 * Stand-in for the CIM push SDK (not served): the body codec shared by the models. A body is a
 * count of string pairs followed by the pairs (key, value), each written as modified UTF-8; a null
 * value is written as the pair's absence.
 */
package com.galvanix.cim.sdk.android.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Fields {

    private Fields() {
    }

    public static byte[] encode(Map<String, String> fields) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            int n = 0;
            for (String v : fields.values()) {
                if (v != null) {
                    n++;
                }
            }
            out.writeShort(n);
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (e.getValue() != null) {
                    out.writeUTF(e.getKey());
                    out.writeUTF(e.getValue());
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> decode(byte[] body) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        int n = in.readUnsignedShort();
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            map.put(in.readUTF(), in.readUTF());
        }
        return map;
    }

    static long toLong(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
