/*
 * The body is an unsigned two-byte token followed by three random bytes that the reader skips.
 * Both directions also act on the session: decode calls releaseSelf once the token is read, and
 * encode calls requestKeyChange once all five bytes are written.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

import java.util.Random;

public final class RandomPacket extends Message2 {

    /**
     * A single Random instance is shared by every RandomPacket.
     */
    public static final Random random = new Random();
    public int token;

    public RandomPacket(){
        super(4, false);
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        token = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        session.releaseSelf();
        // Adding 3 skips the random bytes, so decode consumes the same 5 bytes that encode writes.
        return offset + 3; // discard 'random' bytes
    }

    @Override
    public int getBufferSize() {
        return 1;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        offset += IoUtil.writeShort(token, buffer, offset);
        // Only 24 bits are kept. The value goes out shifted right by 0, 8 and 16, so its lowest
        // byte comes first.
        int x = random.nextInt() & 0xFFFFFF;
        offset += IoUtil.writeByte(x, buffer, offset);
        offset += IoUtil.writeByte(x >> 8, buffer, offset);
        offset += IoUtil.writeByte(x >> 16, buffer, offset);
        session.requestKeyChange();
        return offset;
    }

    @Override
    public int getEncodedLength() {
        return 5;
    }
}
