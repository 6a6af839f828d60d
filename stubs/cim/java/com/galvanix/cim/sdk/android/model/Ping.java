/*
 * Stand-in for the CIM push SDK (not served): the server's heartbeat probe (empty body).
 */
package com.galvanix.cim.sdk.android.model;

import java.io.Serializable;

public class Ping implements BinaryBody, Serializable {

    private static final Ping INSTANCE = new Ping();

    public static Ping getInstance() {
        return INSTANCE;
    }

    @Override
    public byte getDataType() {
        return DATA_TYPE_PING;
    }

    @Override
    public byte[] getByteArray() {
        return new byte[0];
    }

    @Override
    public String toString() {
        return "#Ping#";
    }
}
