/*
 * Encodes and decodes a message made of four longs (sequence, sender, receiver, stamp) followed by
 * a length-prefixed byte array. getEncodedLength computes the variable-length header for the array
 * and keeps it in a field, and encode writes that kept header, so getEncodedLength must run before
 * each encode on the same state. decode reads the same layout back and returns the absolute index
 * just past the array.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

import java.nio.ByteBuffer;

public final class DataBlobPacket extends Message2 {

    public long sequence;
    public long senderId;
    public long receiverId;
    public long stamp;
    public byte[] data;

    private byte[] header;

    public DataBlobPacket() {
        super(35, true);
        setData(allocate(capacity), 0);
        // Stamp defaults to the creation time in milliseconds; decode overwrites it.
        this.stamp = System.currentTimeMillis();
    }

    @Override
    public int getEncodedLength() {
        this.header = IoUtil.variableLength((this.data != null) ? this.data.length : 0);
        // The fixed part is 32 bytes; with null data the header encodes 0 and no array bytes
        // follow.
        return 8 + 8 + 8 + 8 + this.header.length + ((this.data != null) ? this.data.length : 0);
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        this.sequence = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.senderId = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.receiverId = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.stamp = IoUtil.readLong(buffer, offset);
        offset += 8;
        // The wrapped buffer keeps positions relative to the start of the whole array, so its
        // position is already an absolute index into buffer.
        final ByteBuffer buf = ByteBuffer.wrap(buffer, offset, buffer.length - offset);
        final int length = IoUtil.readVariableLength(buf);
        // A zero length leaves any earlier data untouched.
        if (length > 0) {
            this.data = new byte[length];
            buf.get(this.data);
        }
        return buf.position();
    }

    @Override
    public int getBufferSize() {
        return 4;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        offset += IoUtil.writeLong(this.sequence, buffer, offset);
        offset += IoUtil.writeLong(this.senderId, buffer, offset);
        offset += IoUtil.writeLong(this.receiverId, buffer, offset);
        offset += IoUtil.writeLong(this.stamp, buffer, offset);
        offset += IoUtil.write(this.header, 0, buffer, offset, this.header.length);
        if (this.data != null) {
            if (this.data.length > 0) {
                offset += IoUtil.write(this.data, 0, buffer, offset, this.data.length);
            }
        }
        return offset;
    }

    @Override
    public void reset() {
        this.data = null;
        this.header = null;
        super.reset();
    }
}
