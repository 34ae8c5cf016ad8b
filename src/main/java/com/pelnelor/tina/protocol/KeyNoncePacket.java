/*
 * Carries a 16-byte key, a 16-byte tag, two 12-byte nonces and an eight-byte time, 64 bytes in all
 * with the default arrays. decode copies into the existing arrays and reads the time into
 * timestamp, while encode writes the current clock in that slot rather than the timestamp field.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.ClockSync;
import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

public final class KeyNoncePacket extends Message2 {

    public byte[] key = new byte[16];
    public byte[] tag = new byte[16];
    public byte[] nonceIn = new byte[12];
    public byte[] nonceOut = new byte[12];
    public long timestamp;

    /**
     * Captures ClockSync.offset once, when the instance is built.
     */
    public long limit = ClockSync.offset;

    public KeyNoncePacket() {
        super(16, false);
    }

    @Override
    public int getEncodedLength() {
        // With the default arrays: 16 + 16 + 12 + 12 + 8 = 64.
        return this.key.length + this.tag.length + this.nonceIn.length + this.nonceOut.length + 8;
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        System.arraycopy(buffer, offset, this.key, 0, this.key.length);
        offset += this.key.length;
        System.arraycopy(buffer, offset, this.tag, 0, this.tag.length);
        offset += this.tag.length;
        System.arraycopy(buffer, offset, this.nonceIn, 0, this.nonceIn.length);
        offset += this.nonceIn.length;
        System.arraycopy(buffer, offset, this.nonceOut, 0, this.nonceOut.length);
        offset += this.nonceOut.length;
        this.timestamp = IoUtil.readLong(buffer, offset);
        offset += 8;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 4;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        offset += IoUtil.write(this.key, 0, buffer, offset, this.key.length);
        offset += IoUtil.write(this.tag, 0, buffer, offset, this.tag.length);
        offset += IoUtil.write(this.nonceIn, 0, buffer, offset, this.nonceIn.length);
        offset += IoUtil.write(this.nonceOut, 0, buffer, offset, this.nonceOut.length);
        offset += IoUtil.writeLong(System.currentTimeMillis(), buffer, offset);
        return offset;
    }

    @Override
    public void reset() {
        // All four arrays are left null, so they must be assigned again before this instance is
        // sized, decoded or encoded.
        this.key = null;
        this.tag = null;
        this.nonceIn = null;
        this.nonceOut = null;
        super.reset();
    }
}
