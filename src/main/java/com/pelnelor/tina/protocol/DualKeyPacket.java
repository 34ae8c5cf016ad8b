/*
 * Carries a two-byte unsigned index followed by two 16-byte keys, 34 bytes in all with the default
 * arrays; decode and encode use the same order, index first.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

public final class DualKeyPacket extends Message2 {

    public byte[] keyA = new byte[16];
    public byte[] keyB = new byte[16];
    public int index;

    public DualKeyPacket() {
        super(18, false);
    }

    @Override
    public int getEncodedLength() {
        // Follows the current array lengths, so replacing a key with a longer array changes the
        // size, while decode still copies exactly that many bytes.
        return this.keyA.length + this.keyB.length + 2;
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        // Read as unsigned, so the index comes back in the range 0 to 65535.
        this.index = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        System.arraycopy(buffer, offset, this.keyA, 0, this.keyA.length);
        offset += this.keyA.length;
        System.arraycopy(buffer, offset, this.keyB, 0, this.keyB.length);
        offset += this.keyB.length;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 2;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        offset += IoUtil.writeShort(this.index, buffer, offset);
        offset += IoUtil.write(this.keyA, 0, buffer, offset, this.keyA.length);
        offset += IoUtil.write(this.keyB, 0, buffer, offset, this.keyB.length);
        return offset;
    }
}
