/* Stand-in for the AsiaInfo CISS SIM-key SDK (not served): no SIM key or Bluetooth key is present, so connecting fails
 * and every key operation reports "not connected" through the listener and returns null/false. */
package com.asiainfo.sec.libciss.simkey.entity.request;

public class ConnectConfig {
    private boolean oma;
    private String phone;
    private String mac;
    private boolean notifyResult;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPhone() {
        return phone;
    }

    public String getMac() {
        return mac;
    }

    public static class Builder {
        private final ConnectConfig c = new ConnectConfig();

        public Builder useOMA() {
            c.oma = true;
            return this;
        }

        public Builder useBleByPhone(String phone) {
            c.phone = phone;
            return this;
        }

        public Builder useBleByMac(String mac) {
            c.mac = mac;
            return this;
        }

        public Builder notifyConnectResult() {
            c.notifyResult = true;
            return this;
        }

        public ConnectConfig build() {
            return c;
        }
    }
}
