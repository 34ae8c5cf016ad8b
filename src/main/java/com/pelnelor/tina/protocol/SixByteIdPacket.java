/*
 * Carries a two-byte unsigned port followed by a serial stored in six bytes, eight bytes in all,
 * with the same order on decode and encode.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

public final class SixByteIdPacket extends Message2 {

    public long serial;
    public int port;

    public SixByteIdPacket() {
        super(33, false);
    }

    @Override
    public int getEncodedLength() {
        return 8;
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        this.port = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        this.serial = IoUtil.read6BLong(buffer, offset);
        // Advances by 6 to match the six-byte serial that encode writes.
        offset += 6;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 8;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        offset += IoUtil.writeShort(this.port, buffer, offset);
        // The serial takes six bytes here, not eight, which keeps the total at 2 + 6 = 8.
        offset += IoUtil.write6BLong(this.serial, buffer, offset);
        return offset;
    }
}
