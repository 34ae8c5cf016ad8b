/*
 * The body is one unsigned two-byte value, so decoded values range from 0 to 65535 and the encoded
 * length is always 2.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class ShortValuePacket extends Message2 {
    public int value;

    public ShortValuePacket(){
        super(51, false);
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        value = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 32;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        offset += IoUtil.writeShort(value, buffer, offset);
        return offset;
    }

    @Override
    public int getEncodedLength() {
        return 2;
    }
}
