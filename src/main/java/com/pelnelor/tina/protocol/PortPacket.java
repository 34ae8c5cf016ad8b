/*
 * Carries a single port number as two bytes, read back as an unsigned value from 0 to 65535.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

public final class PortPacket extends Message2 {

    public int port;

    public PortPacket() {
        super(37, false);
    }

    @Override
    public int getEncodedLength() {
        return 2;
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        this.port = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 32;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        // Advances by the count writeShort reports, which getEncodedLength expects to be 2.
        offset += IoUtil.writeShort(this.port, buffer, offset);
        return offset;
    }
}
