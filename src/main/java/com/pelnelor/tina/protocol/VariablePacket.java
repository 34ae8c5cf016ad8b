/*
 * Encodes a two-byte unsigned kind, three longs (timestamp, ttl, nonce) and a length-prefixed
 * payload. getEncodedLength builds the payload's variable-length header and keeps it in a field
 * that encode writes, so the length must be computed before each encode. decode reads the same
 * layout and copies the payload straight from the source array.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

import java.nio.ByteBuffer;

public final class VariablePacket extends Message2 {

    private byte[] header;

    public int kind;
    public long timestamp;
    public long ttl;
    public long nonce;
    public byte[] payload;

    public VariablePacket() {
        super(32, false);
        setData(allocate(capacity), 0);
    }

    @Override
    public int getEncodedLength() {
        this.header = IoUtil.variableLength((this.payload != null) ? this.payload.length : 0);
        // The fixed part is 2 + 8 + 8 + 8 = 26 bytes; a null payload adds only the header for
        // length 0.
        return 2 + 8 + 8 + 8 + this.header.length + ((this.payload != null) ? this.payload.length : 0);
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        this.kind = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        this.timestamp = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.ttl = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.nonce = IoUtil.readLong(buffer, offset);
        offset += 8;
        final ByteBuffer buf = ByteBuffer.wrap(buffer, offset, buffer.length - offset);
        final int size = IoUtil.readVariableLength(buf);
        // The wrapped buffer's position is an absolute index into buffer, so it can be used
        // directly as the next offset.
        offset = buf.position();
        // A zero size leaves any earlier payload in place.
        if (size > 0) {
            this.payload = new byte[size];
            System.arraycopy(buffer, offset, this.payload, 0, this.payload.length);
            offset += this.payload.length;
        }
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 4;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        offset += IoUtil.writeShort(this.kind, buffer, offset);
        offset += IoUtil.writeLong(this.timestamp, buffer, offset);
        offset += IoUtil.writeLong(this.ttl, buffer, offset);
        offset += IoUtil.writeLong(this.nonce, buffer, offset);
        offset += IoUtil.write(this.header, 0, buffer, offset, this.header.length);
        if (this.payload != null) {
            if (this.payload.length > 0) {
                offset += IoUtil.write(this.payload, 0, buffer, offset, this.payload.length);
            }
        }
        return offset;
    }

    @Override
    public void reset() {
        this.payload = null;
        this.header = null;
        super.reset();
    }

    @Override
    public String toString() {
        // Prints the inherited data buffer in hex, not the payload.
        return "X20 " + this.kind + " |o:" + this.timestamp + " |t:" + this.ttl + " |g:" + IoUtil.bin2Hex(this.data);
    }
}
