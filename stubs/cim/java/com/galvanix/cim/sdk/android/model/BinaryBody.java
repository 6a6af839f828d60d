/*
 * Stand-in for the CIM push SDK (not served): a frame body that can be written to the socket.
 * Frame on the wire: 1 byte data type, 2 bytes body length (big-endian), then the body.
 */
package com.galvanix.cim.sdk.android.model;

public interface BinaryBody {

    byte DATA_TYPE_PONG = 0;
    byte DATA_TYPE_PING = 1;
    byte DATA_TYPE_MESSAGE = 2;
    byte DATA_TYPE_SENT = 3;
    byte DATA_TYPE_REPLY = 4;

    byte getDataType();

    byte[] getByteArray();
}
