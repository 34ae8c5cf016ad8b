/*
 * The body is one four-byte int written and read through IoUtil, so the encoded length is always 4
 * and decode advances the offset by exactly that much.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class IntValuePacket extends Message2 {

    public int value;

    public IntValuePacket(){
        super(53, false);
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        value = IoUtil.readInt(buffer, offset);
        offset += 4;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 8;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        offset += IoUtil.writeInt(value, buffer, offset);
        return offset;
    }

    @Override
    public int getEncodedLength() {
        return 4;
    }
}
