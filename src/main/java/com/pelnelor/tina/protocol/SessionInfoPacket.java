/*
 * Reads and writes a fixed 55-byte body: an unsigned two-byte count, a 36-byte token, two
 * eight-byte longs and one flag byte. decode and encode use the same order. The flag can only be
 * set from outside through enableFlag.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class SessionInfoPacket extends Message2 {
    public int count;
    public long timestampA;
    public long timestampB;
    public byte[] token;
    private byte flag;

    public SessionInfoPacket(){
        super(50, false);
        token = new byte[36];
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        count = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;

        // decode copies into the token array allocated by the constructor, so a 36-byte array must
        // be present.
        System.arraycopy(buffer, offset, token, 0, token.length);
        offset += token.length;

        timestampA = IoUtil.readLong(buffer, offset);
        offset += 8;

        timestampB = IoUtil.readLong(buffer, offset);
        offset += 8;

        // The flag byte is stored as read, whereas enableFlag only ever sets it to 1.
        flag = buffer[offset];
        offset++;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 8;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        offset += IoUtil.writeShort(count, buffer, offset);
        offset += IoUtil.write(token, 0, buffer, offset, token.length);
        offset += IoUtil.writeLong(timestampA, buffer, offset);
        offset += IoUtil.writeLong(timestampB, buffer, offset);
        offset += IoUtil.writeByte(flag, buffer, offset);
        return offset;
    }

    @Override
    public int getEncodedLength() {
        // The size is 2 + 36 + 8 + 8 + 1 = 55, which holds while token keeps its 36-byte size.
        return 55;
    }

    public final void enableFlag() {
        flag = 1;
    }
}
