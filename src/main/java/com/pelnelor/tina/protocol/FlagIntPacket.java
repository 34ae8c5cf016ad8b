/*
 * Carries an optional four-byte flags field that is present only when the inherited isExtended()
 * returns true. encode, decode and getEncodedLength all check that same condition, so the bytes
 * written and the length reported stay in step.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class FlagIntPacket extends Message2 {

    /**
     * -1 remains when the message is not extended, or before any decode.
     */
    public int flags = -1;

    public FlagIntPacket(){
        super(0, false);
    }

    @Override
    public int getBufferSize() {
        return 1;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        if(isExtended())
            offset += IoUtil.writeInt(flags, buffer, offset);
        return offset;
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        if(isExtended()) {
            flags = IoUtil.readInt(buffer, offset);
            offset += 4;
        }
        return offset;
    }

    @Override
    public int getEncodedLength() {
        return isExtended() ? 4 : 0;
    }
}
