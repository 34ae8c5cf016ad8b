/*
 * Carries two fixed 16-byte arrays, digest then nonce, for a 32-byte body; decode copies them into
 * the existing arrays and encode writes them in the same order.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

public final class DigestPacket extends Message2 {

    public byte[] digest = new byte[16];
    public byte[] nonce = new byte[16];

    public DigestPacket() {
        super(25, false);
    }

    @Override
    public int getEncodedLength() {
        return 32;
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        // Copies into the preallocated arrays, so decode needs digest and nonce to be non-null
        // with room for their full lengths.
        System.arraycopy(buffer, offset, this.digest, 0, this.digest.length);
        offset += this.digest.length;
        System.arraycopy(buffer, offset, this.nonce, 0, this.nonce.length);
        offset += this.nonce.length;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 4;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        offset += IoUtil.write(this.digest, 0, buffer, offset, this.digest.length);
        offset += IoUtil.write(this.nonce, 0, buffer, offset, this.nonce.length);
        return offset;
    }

    @Override
    public void reset() {
        // Only digest is cleared; it must be assigned again before this instance is decoded or
        // encoded.
        this.digest = null;
        super.reset();
    }
}
