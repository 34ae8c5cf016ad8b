/*
 * Encodes an eight-byte id followed by two length-prefixed blocks: a key block whose first byte is
 * a boolean flag, and an iv block. getEncodedLength builds both variable-length headers and keeps
 * them in fields, and encode writes those kept headers, so the length must be computed before each
 * encode. decode rebuilds key, flag and iv and returns the absolute index past the iv.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

import java.nio.ByteBuffer;

public final class KeyBlobPacket extends Message2 {

    private byte[] keyHeader;
    private byte[] ivHeader;

    public long id;
    public byte[] key;
    public byte[] iv;

    public boolean keyFlag;

    public KeyBlobPacket() {
        super(49, true);
        setData(allocate(capacity), 0);
    }

    @Override
    public int getEncodedLength() {
        // The key block size counts the flag byte: a 16-byte key gives 17, an empty key gives 1
        // (flag only), and a null key gives 0 with no flag byte.
        final int keyHeaderSize = (this.key != null) ? this.key.length + 1 : 0;
        this.keyHeader = IoUtil.variableLength(keyHeaderSize);
        this.ivHeader = IoUtil.variableLength((this.iv != null) ? this.iv.length : 0);
        return 8 + this.keyHeader.length + keyHeaderSize + this.ivHeader.length + ((this.iv != null) ? this.iv.length : 0);
    }

    @Override
    public int decode(final byte[] buffer, int offset, final WsSession session) {
        this.id = IoUtil.readLong(buffer, offset);
        offset += 8;
        final ByteBuffer buf = ByteBuffer.wrap(buffer, offset, buffer.length - offset);
        int l = IoUtil.readVariableLength(buf);
        // A length of 1 yields an empty key with only the flag read; a length of 0 leaves key and
        // keyFlag as they were.
        if (l > 0) {
            // the key block starts with one flag byte, counted in its length
            final int keyLength = l - 1;
            this.key = new byte[keyLength];
            this.keyFlag = buf.get() != 0;
            buf.get(this.key);
        }
        l = IoUtil.readVariableLength(buf);
        if (l > 0) {
            this.iv = new byte[l];
            buf.get(this.iv);
        }
        offset = buf.position();
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 4;
    }

    @Override
    public int encode(final byte[] buffer, int offset, final WsSession session) {
        offset += IoUtil.writeLong(this.id, buffer, offset);
        offset += IoUtil.write(this.keyHeader, 0, buffer, offset, this.keyHeader.length);
        if (this.key != null) {
            // Written only when key is non-null, matching the zero size used for a null key.
            buffer[offset++] = (byte) (this.keyFlag ? 1 : 0);
            if (this.key.length > 0) {
                offset += IoUtil.write(this.key, 0, buffer, offset, this.key.length);
            }
        }

        offset += IoUtil.write(this.ivHeader, 0, buffer, offset, this.ivHeader.length);
        if (this.iv != null) {
            if (this.iv.length > 0) {
                offset += IoUtil.write(this.iv, 0, buffer, offset, this.iv.length);
            }
        }
        return offset;
    }

    @Override
    public void reset() {
        this.key = null;
        this.keyHeader = null;
        this.iv = null;
        this.ivHeader = null;
        super.reset();
    }
}
