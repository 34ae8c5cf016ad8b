/*
 * Carries an unsigned two-byte port followed by four longs (sequence number and three times), 34
 * bytes in all (2 + 4 × 8). decode and encode use the same field order and each returns the offset
 * just past the last long, so a caller can continue reading or writing from there.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

public final class TimestampPacket extends Message2 {

    public int port;
    public long seqNo;
    public long createdAt;
    public long recvAt;
    public long sentAt;

    public TimestampPacket() {
        super(36, true);
    }

    @Override
    public int getEncodedLength() {
        return 2 + 8 + 8 + 8 + 8;
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        // Read as unsigned, giving 0 to 65535.
        this.port = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        this.seqNo = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.createdAt = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.recvAt = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.sentAt = IoUtil.readLong(buffer, offset);
        offset += 8;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 8;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        // Copies the fields as they are; none of the times are filled in here.
        offset += IoUtil.writeShort(this.port, buffer, offset);
        offset += IoUtil.writeLong(this.seqNo, buffer, offset);
        offset += IoUtil.writeLong(this.createdAt, buffer, offset);
        offset += IoUtil.writeLong(this.recvAt, buffer, offset);
        offset += IoUtil.writeLong(this.sentAt, buffer, offset);
        return offset;
    }
}
