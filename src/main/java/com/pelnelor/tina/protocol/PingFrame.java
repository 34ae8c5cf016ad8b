/*
 * Ping control frame with opcode 9, as in the WebSocket protocol; it reports a one-byte encoded
 * length and no URL.
 */
package com.pelnelor.tina.protocol;

import com.pelnelor.tina.net.ws.message.Packet;

public final class PingFrame extends Packet {

    public PingFrame(final byte[] buffer) {
        super(buffer);
        frameCode = 9;
    }

    @Override
    public int getEncodedLength() {
        return 1;
    }

    @Override
    public int getBufferSize() {
        return 258;
    }

    @Override
    public byte[] getUrl() {
        return null;
    }
}
