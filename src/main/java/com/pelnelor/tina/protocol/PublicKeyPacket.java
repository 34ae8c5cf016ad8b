/*
 * The body is a four-byte key id followed by public key bytes, which carry no length of their own.
 * decode sizes the key from the total buffer length, and encode refuses to run without a key.
 * hasKey reports whether a non-empty key is present.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class PublicKeyPacket extends Message2 {
    public int keyId;
    public byte[] publicKey;

    public PublicKeyPacket(){
        super(1, false);
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {

        keyId = IoUtil.readInt(buffer, offset);
        offset += 4;

        // The key length is the buffer length minus 11. Starting at offset 7, the id ends at 11,
        // so a 75-byte buffer yields a 64-byte key that ends exactly at the buffer's end.
        publicKey = new byte[buffer.length - 7 - 4];
        System.arraycopy(buffer, offset, publicKey, 0, publicKey.length);
        offset += publicKey.length;

        return offset;
    }

    @Override
    public int getBufferSize() {
        return 1;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        // The check runs before anything is written, so a missing key leaves the buffer untouched.
        if(publicKey == null)
            throw new NullPointerException("public key hasn't been set!");

        offset += IoUtil.writeInt(keyId, buffer, offset);

        offset += IoUtil.write(publicKey, 0, buffer, offset, publicKey.length);
         
        return offset;
    }

    @Override
    public void reset() {
        publicKey = null;
        super.reset();
    }

    @Override
    public int getEncodedLength() {
        // publicKey must be set before this is called, as for encode.
        return publicKey.length + Integer.BYTES;
    }

    /** Whether the server offered a key; without one the session stays plain. */
    public boolean hasKey() {
        return publicKey != null && publicKey.length > 0;
    }
}
