/*
 * A device id sent with logins: generated once and kept in Hawk.
 */
package com.dratemex.utils;

import com.orhanobut.hawk.Hawk;

import java.util.UUID;

public class UniqueIDUtils {

    private static final String KEY = "unique_device_id";

    public static String getUniqueID() {
        String id = Hawk.get(KEY, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            Hawk.put(KEY, id);
        }
        return id;
    }
}
