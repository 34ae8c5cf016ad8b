/*
 * Carries a fixed 60-byte block made of a 32-byte key, a 16-byte iv and a 12-byte nonce, in that
 * order. The constructor allocates the arrays, decode copies bytes into them in place, and encode
 * writes them back in the same order.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class KeyBlockPacket extends Message2 {
    public byte[] key;
    public byte[] iv;
    public byte[] nonce;

    public KeyBlockPacket(){
        super(7, false);
        key = new byte[32];
        iv = new byte[16];
        nonce = new byte[12];
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        // decode fills the existing arrays rather than allocating new ones, so the arrays must be
        // non-null when it runs.
        System.arraycopy(buffer, offset, key, 0, key.length);
        offset += key.length;
        System.arraycopy(buffer, offset, iv, 0, iv.length);
        offset += iv.length;
        System.arraycopy(buffer, offset, nonce, 0, nonce.length);
        offset += nonce.length;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 4;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        offset += IoUtil.write(key, 0, buffer, offset, key.length);
        offset += IoUtil.write(iv, 0, buffer, offset, iv.length);
        offset += IoUtil.write(nonce, 0, buffer, offset, nonce.length);
        return offset;
    }

    @Override
    public void reset() {
        key = null;
        iv = null;
        nonce = null;
        super.reset();
    }

    @Override
    public int getEncodedLength() {
        // With the constructor sizes this is 32 + 16 + 12 = 60.
        return key.length + iv.length + nonce.length;
    }
}
