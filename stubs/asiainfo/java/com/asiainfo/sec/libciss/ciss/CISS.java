/* Stand-in for the AsiaInfo CISS SIM-key SDK (not served): no SIM key or Bluetooth key is present, so connecting fails
 * and every key operation reports "not connected" through the listener and returns null/false. */
package com.asiainfo.sec.libciss.ciss;

import android.content.Context;

public class CISS {
    private static String appId;

    public static void init(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        CISS.appId = appId;
    }
}
