/*
 * The body is one presence byte, optionally followed by one value byte. A presence byte of 1 is
 * followed by the value, and 0 stands alone, so the encoded length is 2 or 1.
 */
package com.pelnelor.tina.protocol;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class OptionalBytePacket extends Message2 {
    public byte value;
    public boolean present;

    public OptionalBytePacket(){
        super(225, true);
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        // Any presence byte other than 1 counts as absent, and only that one byte is consumed.
        present = buffer[offset++] == 1;
        if(present) {
            value = buffer[offset++];
        }
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 4;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        // encode writes into the array directly, so the caller must leave room for up to 2 bytes.
        if(present){
            buffer[offset++] = 1;
            buffer[offset++] = value;
        } else {
            buffer[offset++] = 0;
        }

        return offset;
    }

    @Override
    public int getEncodedLength() {
        int len = 0;
        if(present)
            len += 1;
        return 1 + len;
    }
}
