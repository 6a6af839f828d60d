/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class IpSetModel implements Serializable {

    private String intranet;
    private String mobile_network;
    private String unicom_network;

    public String getIntranet() {
        return intranet;
    }

    public void setIntranet(String intranet) {
        this.intranet = intranet;
    }

    public String getMobile_network() {
        return mobile_network;
    }

    public void setMobile_network(String mobile_network) {
        this.mobile_network = mobile_network;
    }

    public String getUnicom_network() {
        return unicom_network;
    }

    public void setUnicom_network(String unicom_network) {
        this.unicom_network = unicom_network;
    }
}
