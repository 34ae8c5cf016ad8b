/*
 * Encodes one flag byte followed by four longs, 33 bytes in all (1 + 4 × 8); decode reads the same
 * order back and returns the offset just past the last long.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

public final class FlaggedLongsPacket extends Message2 {

    public long valueA;
    public long valueB;
    public long valueC;
    public long valueD;

    /**
     * Private and only set by decode, so an instance sends whatever flag it last decoded, or zero
     * for a new one.
     */
    private byte flag;

    public FlaggedLongsPacket() {
        super(38, true);
    }

    @Override
    public int getEncodedLength() {
        return 33;
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        // The flag comes first here, unlike FlaggedPairPacket, which puts it after its longs.
        this.flag = buffer[offset];
        offset += 1;

        this.valueA = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.valueB = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.valueC = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.valueD = IoUtil.readLong(buffer, offset);
        offset += 8;

        return offset;
    }

    @Override
    public int getBufferSize() {
        return 16;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        buffer[offset] = this.flag;
        offset += 1;

        offset += IoUtil.writeLong(this.valueA, buffer, offset);
        offset += IoUtil.writeLong(this.valueB, buffer, offset);
        offset += IoUtil.writeLong(this.valueC, buffer, offset);
        offset += IoUtil.writeLong(this.valueD, buffer, offset);

        return offset;
    }
}
