// Stand-in for the vendor Bluetooth library's outgoing message (com.calypso.bluelib.bean.MessageBean): the bytes
// written to the connected device.
package com.calypso.bluelib.bean;

public class MessageBean {

    private final byte[] data;

    public MessageBean(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
