/* Stand-in for the AsiaInfo CISS SIM-key SDK (not served): no SIM key or Bluetooth key is present, so connecting fails
 * and every key operation reports "not connected" through the listener and returns null/false. */
package com.asiainfo.sec.libciss.ciss;

public class CISSConfig {
    private static final CISSConfig INSTANCE = new CISSConfig();
    private boolean randomPin;

    public static CISSConfig getInstance() {
        return INSTANCE;
    }

    public void setRandomPin(boolean randomPin) {
        this.randomPin = randomPin;
    }

    public boolean isRandomPin() {
        return randomPin;
    }
}
