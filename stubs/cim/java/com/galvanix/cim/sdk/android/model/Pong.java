/*
 * Stand-in for the CIM push SDK (not served): the client's answer to a Ping (empty body).
 */
package com.galvanix.cim.sdk.android.model;

import java.io.Serializable;

public class Pong implements BinaryBody, Serializable {

    private static final Pong INSTANCE = new Pong();

    public static Pong getInstance() {
        return INSTANCE;
    }

    @Override
    public byte getDataType() {
        return DATA_TYPE_PONG;
    }

    @Override
    public byte[] getByteArray() {
        return new byte[0];
    }

    @Override
    public String toString() {
        return "#Pong#";
    }
}
