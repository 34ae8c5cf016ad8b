/*
 * Pong control frame with opcode 10, as in the WebSocket protocol; it reports a one-byte encoded
 * length and no URL.
 */
package com.pelnelor.tina.protocol;

import com.pelnelor.tina.net.ws.message.Packet;

public final class PongFrame extends Packet {

    public PongFrame(final byte[] buffer) {
        super(buffer);
        frameCode = 10;
    }

    @Override
    public int getEncodedLength() {
        return 1;
    }

    @Override
    public int getBufferSize() {
        return 259;
    }

    @Override
    public byte[] getUrl() {
        return null;
    }
}
