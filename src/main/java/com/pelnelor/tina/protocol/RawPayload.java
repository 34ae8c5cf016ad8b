/*
 * Wraps given bytes in a Packet with frameCode 8, a capacity of 257 and type 1. getData returns
 * null rather than the wrapped bytes.
 */
package com.pelnelor.tina.protocol;

import com.pelnelor.tina.net.ws.message.Packet;

public final class RawPayload extends Packet {
    public RawPayload(byte[] data) {
        super(data);
        this.frameCode = 8;
    }

    @Override
    public int getCapacity() {
        return 257;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public byte[] getData() {
        return null;
    }
}
