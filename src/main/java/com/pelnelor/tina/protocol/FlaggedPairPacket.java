/*
 * Encodes two longs followed by one flag byte, 17 bytes in all; decode reads them back in the same
 * order and returns the offset past the flag.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

public final class FlaggedPairPacket extends Message2 {

    public long first;
    public long second;

    /**
     * Only decode assigns it, so a fresh instance encodes a zero flag.
     */
    private byte flag;

    public FlaggedPairPacket() {
        super(39, true);
    }

    @Override
    public int getEncodedLength() {
        return 8 + 8 + 1;
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        this.first = IoUtil.readLong(buffer, offset);
        offset += 8;
        this.second = IoUtil.readLong(buffer, offset);
        offset += 8;
        // The flag is the last byte, after both longs.
        this.flag = buffer[offset];
        offset += 1;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 32;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        offset += IoUtil.writeLong(this.first, buffer, offset);
        offset += IoUtil.writeLong(this.second, buffer, offset);
        buffer[offset] = this.flag;
        offset += 1;
        return offset;
    }
}
