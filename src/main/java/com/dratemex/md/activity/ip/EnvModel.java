/*
 * Holds one selectable environment. The label is what `DialogEnvSelect` shows.
 * `GatewaySettingActivity` copies the first URL into `GlobalVar.OnLineDoctor` and the second into
 * `GlobalVar.OnLineDoctor1`.
 */
package com.dratemex.md.activity.ip;

public class EnvModel {
    private String envStr;
    private String envPath;
    private String envPath1;

    public EnvModel(String envStr, String envPath,String envPath1) {
        this.envStr = envStr;
        this.envPath = envPath;
        this.envPath1 = envPath1;
    }

    public String getEnvPath1() {
        return envPath1;
    }

    public void setEnvPath1(String envPath1) {
        this.envPath1 = envPath1;
    }

    public String getEnvStr() {
        return envStr;
    }

    public void setEnvStr(String envStr) {
        this.envStr = envStr;
    }

    public String getEnvPath() {
        return envPath;
    }

    public void setEnvPath(String envPath) {
        this.envPath = envPath;
    }
}
