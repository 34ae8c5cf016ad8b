/*
 * A message with an empty body: decode and encode return the offset unchanged, and the encoded
 * length is zero.
 */
package com.pelnelor.tina.protocol;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class EmptyPacketB extends Message2 {
    public EmptyPacketB(){
        super(229, true);
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 32;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        return offset;
    }

    @Override
    public int getEncodedLength() {
        return 0;
    }
}
