/*
 * Carries a two-byte unsigned port and a session reference stored as 16 bytes through LongUtil, 18
 * bytes in all, in that order for both decode and encode.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;
import base.tina.external.io.LongUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

public final class SessionRefPacket extends Message2 {

    public long sessionRef;
    public int port;

    /**
     * Protected in a final class, so only code in the same package can create it.
     */
    protected SessionRefPacket() {
        super(19, false);
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        this.port = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        this.sessionRef = LongUtil.convert(buffer, offset);
        offset += 16;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 4;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        offset += IoUtil.writeShort(this.port, buffer, offset);
        // Writes exactly 16 bytes of the converted array, matching the 16 that decode skips.
        offset += IoUtil.write(LongUtil.convert(this.sessionRef), 0, buffer, offset, 16);
        return offset;
    }

    @Override
    public int getEncodedLength() {
        return (2 + 16);
    }
}
