/*
 * The body is a signed two-byte code followed by an unsigned two-byte status, 4 bytes in all, read
 * and written in the same order.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class ShortPairPacket extends Message2 {

    public short code;
    public int status;

    public ShortPairPacket(){
        super(3, false);
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        // code is read signed and status unsigned, so the bytes FF FF give code -1 but status
        // 65535.
        code = IoUtil.readShort(buffer, offset);
        offset += 2;
        status = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 1;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        offset += IoUtil.writeShort(code, buffer, offset);
        offset += IoUtil.writeShort(status, buffer, offset);
        return offset;
    }

    @Override
    public int getEncodedLength() {
        return 4;
    }
}
