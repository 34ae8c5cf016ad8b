/*
 * Carries a probe with a short tag, an optional label, a 16-byte token and three times. encode
 * writes the label as a four-byte byte count followed by its bytes, or a zero count when the label
 * is null or empty, and writes ClockSync.offset in the third time slot. decode reads that layout,
 * stamps localAt with the local clock, and roundTrip then combines the four times.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.ClockSync;
import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

public final class ProbePacket extends Message2 {

    public short tag = -1;
    public byte[] token = new byte[16];
    public long sentAt;
    public long recvAt;
    public long remoteAt;
    public long localAt;
    public String label;

    public ProbePacket() {
        super(17, false);
    }

    public long roundTrip() {
        // Averages the two differences; for example sentAt 100, recvAt 140, remoteAt 130, localAt
        // 110 gives (40 + 20) >> 1 = 30.
        return (((this.recvAt - this.sentAt) + (this.remoteAt - this.localAt)) >> 1);
    }

    @Override
    public int getEncodedLength() {
        int labelSize = 0;
        if (this.label != null && !this.label.equals("")) {
            // Counts bytes in the platform default charset, which is what encode writes, not
            // characters.
            labelSize = this.label.getBytes().length;
            return 2 + 4 + labelSize + 16 + 16 + 8;
        } else {
            return 2 + 4 + 16 + 16 + 8;
        }
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        this.tag = IoUtil.readShort(buffer, offset);
        offset += 2;
        int size = IoUtil.readInt(buffer, offset);
        offset += 4;
        if (size > 0) {
            this.label = new String(buffer, offset, size);
        }
        // Skips size bytes even when no label is built; a zero size keeps any earlier label.
        offset += size;
        System.arraycopy(buffer, offset, this.token, 0, this.token.length);
        offset += this.token.length;
        this.sentAt = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.recvAt = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.remoteAt = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.localAt = System.currentTimeMillis();
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 4;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        offset += IoUtil.writeShort(this.tag, buffer, offset);
        if (this.label != null && !this.label.equals("")) {
            byte[] labelData = this.label.getBytes();
            offset += IoUtil.writeInt(labelData.length, buffer, offset);
            offset += IoUtil.write(labelData, 0, buffer, offset, labelData.length);
        } else {
            offset += IoUtil.writeInt(0, buffer, offset);
        }
        offset += IoUtil.write(this.token, 0, buffer, offset, this.token.length);
        offset += IoUtil.writeLong(this.sentAt, buffer, offset);
        offset += IoUtil.writeLong(this.recvAt, buffer, offset);
        offset += IoUtil.writeLong(ClockSync.offset, buffer, offset);
        return offset;
    }

    @Override
    public void reset() {
        this.label = null;
        // Leaves token null, so it needs a new 16-byte array before the next decode or encode.
        this.token = null;
        super.reset();
    }
}
