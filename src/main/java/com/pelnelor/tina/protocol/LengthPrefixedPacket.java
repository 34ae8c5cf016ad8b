/*
 * The body is a four-byte int length followed by that many bytes. decode allocates a fresh array
 * of the read length, and encode writes data.length first, so getEncodedLength is 4 plus the data
 * size.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class LengthPrefixedPacket extends Message2 {
    public byte[] data;

    public LengthPrefixedPacket(){
        super(228, true);
        setControl(toControl(controlCode), 0);
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        int length = IoUtil.readInt(buffer, offset);
        offset += 4;

        // A negative length read from the buffer makes the array allocation throw
        // NegativeArraySizeException.
        data = new byte[length];
        System.arraycopy(buffer, offset, data, 0, length);
        offset += length;

        return offset;
    }

    @Override
    public int getBufferSize() {
        return 16;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        // data must be non-null here and in getEncodedLength.
        int length = data.length;
        offset += IoUtil.writeInt(length, buffer, offset);
        System.arraycopy(data, 0, buffer, offset, length);
        offset += length;
        return offset;
    }

    @Override
    public int getEncodedLength() {
        return 4 + data.length;
    }
}
