/*
 * Stand-in for the CIM push SDK (not served): turns a body into one frame
 * (type byte, 2-byte big-endian length, body), returned ready for writing.
 */
package com.galvanix.cim.sdk.android.coder;

import com.galvanix.cim.sdk.android.model.BinaryBody;

import java.nio.ByteBuffer;

public class ClientMessageEncoder {

    public ByteBuffer encode(BinaryBody body) {
        byte[] data = body.getByteArray();
        if (data.length > 0xFFFF) {
            throw new IllegalArgumentException("body too long: " + data.length);
        }
        ByteBuffer buffer = ByteBuffer.allocate(3 + data.length);
        buffer.put(body.getDataType());
        buffer.putShort((short) data.length);
        buffer.put(data);
        buffer.flip();
        return buffer;
    }
}
