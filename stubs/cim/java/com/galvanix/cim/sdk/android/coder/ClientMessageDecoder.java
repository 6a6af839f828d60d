/*
 * Stand-in for the CIM push SDK (not served): reads one frame. The caller has read (part of) the
 * 3-byte header into headerBuffer; the rest of the header and the body are read here from the
 * channel, and the header buffer is cleared for the next frame. Returns a Ping, Pong, Message,
 * SentBody or ReplyBody.
 */
package com.galvanix.cim.sdk.android.coder;

import com.galvanix.cim.sdk.android.model.BinaryBody;
import com.galvanix.cim.sdk.android.model.Message;
import com.galvanix.cim.sdk.android.model.Ping;
import com.galvanix.cim.sdk.android.model.Pong;
import com.galvanix.cim.sdk.android.model.ReplyBody;
import com.galvanix.cim.sdk.android.model.SentBody;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

public class ClientMessageDecoder {

    public Object doDecode(ByteBuffer headerBuffer, ReadableByteChannel channel) throws IOException {
        try {
            while (headerBuffer.hasRemaining()) {
                if (channel.read(headerBuffer) < 0) {
                    throw new EOFException("stream ended inside a frame header");
                }
            }
            headerBuffer.flip();
            byte type = headerBuffer.get();
            int length = headerBuffer.getShort() & 0xFFFF;
            ByteBuffer body = ByteBuffer.allocate(length);
            while (body.hasRemaining()) {
                if (channel.read(body) < 0) {
                    throw new EOFException("stream ended inside a frame body");
                }
            }
            return decode(type, body.array());
        } finally {
            headerBuffer.clear();
        }
    }

    public static Object decode(byte type, byte[] body) throws IOException {
        switch (type) {
            case BinaryBody.DATA_TYPE_PING:
                return Ping.getInstance();
            case BinaryBody.DATA_TYPE_PONG:
                return Pong.getInstance();
            case BinaryBody.DATA_TYPE_MESSAGE:
                return Message.decode(body);
            case BinaryBody.DATA_TYPE_SENT:
                return SentBody.decode(body);
            case BinaryBody.DATA_TYPE_REPLY:
                return ReplyBody.decode(body);
            default:
                throw new IOException("unknown frame type " + type);
        }
    }
}
