/*
 * Carries an int id and a byte payload whose length is written as a variable-length prefix from
 * IoUtil. getEncodedLength computes that prefix and stores it in lengthPrefix, and encode writes
 * the stored value. getEncodedLength therefore has to run after the payload is set and before
 * encode.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

import java.nio.ByteBuffer;

public final class ByteArrayPacket extends Message2 {

    public int id;
    public byte[] payload;
    private byte[] lengthPrefix;

    public ByteArrayPacket(){
        super(52, false);
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        id = IoUtil.readInt(buffer, offset);
        offset += 4;

        // ByteBuffer.wrap sets the buffer's position to offset within the same array. After
        // readVariableLength and get advance it, position() is the absolute index of the next
        // unread byte.
        ByteBuffer b = ByteBuffer.wrap(buffer, offset, buffer.length - offset);

        // payload length is stored as a variable-length prefix
        int length = IoUtil.readVariableLength(b);

        // A zero length leaves payload untouched, which is null after reset.
        if(length > 0){
        payload = new byte[length];
        b.get(payload);
        }

        return b.position();
    }

    @Override
    public int getBufferSize() {
        return 8;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        offset += IoUtil.writeInt(id, buffer, offset);

        // lengthPrefix is the value cached by the last getEncodedLength call.
        offset += IoUtil.write(lengthPrefix, 0, buffer, offset, lengthPrefix.length);

        if(payload != null && payload.length > 0)
            offset += IoUtil.write(payload, 0, buffer, offset, payload.length);

        return offset;
    }

    @Override
    public void reset() {
        payload = null;
        lengthPrefix = null;
        super.reset();
    }

    @Override
    public int getEncodedLength() {
        // A null payload encodes as a zero length, so the body is then the 4-byte id plus the
        // prefix for 0.
        if(payload != null)
            lengthPrefix = IoUtil.variableLength(payload.length);
        else
            lengthPrefix = IoUtil.variableLength(0);

        return lengthPrefix.length + 4 + (payload == null ? 0 : payload.length);
    }
}
