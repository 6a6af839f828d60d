/* Stand-in for the AsiaInfo CISS SIM-key SDK (not served): no SIM key or Bluetooth key is present, so connecting fails
 * and every key operation reports "not connected" through the listener and returns null/false. */
package com.asiainfo.sec.libciss.ciss;

public interface CISSProgressListener {
    void onProgressListenNormal(String msg);

    void onProgressListenError(int code, String msg);
}
