/*
 * Reads and writes a login message. The fields come in this order: two 6-byte MAC values, a
 * 15-byte nonce, a 16-byte auth key and a 32-byte signature. Then come an extra block with a
 * one-byte length, a name with a two-byte length, and a title and description with one-byte
 * lengths each. Besides filling the fields, decode keeps a copy of the exact bytes it consumed in
 * rawBytes and writes a partial re-encoding into encodedBytes. getEncodedLength counts the same
 * fields that encode writes.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class LoginPacket extends Message2 {

    public long sourceMac;
    public long targetMac;
    public byte[] authKey;
    public byte[] nonce;

    public byte[] signature;

    public byte[] extra;
    public String name;
    public String title;
    public String description;

    /**
     * rawBytes and encodedBytes are set only by decode and cleared by reset.
     */
    private byte[] rawBytes;
    private byte[] encodedBytes;

    public LoginPacket(){
        super(6, false);
        // The fixed-size arrays are filled in place by decode and written at full length by
        // encode, so their sizes set the wire layout.
        authKey = new byte[16];
        nonce = new byte[15];
        signature = new byte[32];
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        // The start offset is remembered so rawBytes can cover exactly the bytes this call
        // consumed.
        int start = offset;

        sourceMac = IoUtil.readMac(buffer, offset);
        offset += 6;

        targetMac = IoUtil.readMac(buffer, offset);
        offset += 6;

        System.arraycopy(buffer, offset, nonce, 0, nonce.length);
        offset += nonce.length;

        System.arraycopy(buffer, offset, authKey, 0, authKey.length);
        offset += authKey.length;

        System.arraycopy(buffer, offset, signature, 0, signature.length);
        offset += signature.length;

        // The length byte is read signed and then masked, so a byte of 0xC8 gives an extra block
        // of 200 bytes rather than a negative count.
        int length = buffer[offset ++];
        // A zero length leaves extra, and likewise name, title and description below, as they were
        // (null after reset).
        if((length & 0xFF) > 0) {
            extra = new byte[length & 0xFF];
            System.arraycopy(buffer, offset, extra, 0, extra.length);
            offset += extra.length;
        }

        // The name length is an unsigned short, so a name can be up to 65535 bytes.
        length = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        if(length > 0){
            byte[] tmp = new byte[length];
            System.arraycopy(buffer, offset, tmp, 0, tmp.length);
            // Strings are built with the platform default charset, the same one encode uses
            // through getBytes().
            name = new String(tmp);
            offset += tmp.length;
        }

        length = buffer[offset ++];
        if((length & 0xFF) > 0){
            byte[] tmp = new byte[length & 0xFF];
            System.arraycopy(buffer, offset, tmp, 0, tmp.length);
            title = new String(tmp);
            offset += tmp.length;
        }

        length = buffer[offset ++];
        if((length & 0xFF) > 0){
            byte[] tmp = new byte[length & 0xFF];
            System.arraycopy(buffer, offset, tmp, 0, tmp.length);
            description = new String(tmp);
            offset += tmp.length;
        }

        // rawBytes is a copy of every byte from start to the current offset, signature and
        // description included.
        rawBytes = new byte[offset - start];
        System.arraycopy(buffer, start, rawBytes, 0, rawBytes.length);

        // encodedBytes is sized to the full consumed length but receives only the MACs, nonce,
        // auth key, name and title, so any bytes past those stay zero.
        encodedBytes = new byte[offset - start];
        int index = 0;
        
        index += IoUtil.writeMac(sourceMac, encodedBytes, index);
        index += IoUtil.writeMac(targetMac, encodedBytes, index);
        index += IoUtil.write(nonce, 0, encodedBytes, index, nonce.length);
        index += IoUtil.write(authKey, 0, encodedBytes, index, authKey.length);
        // A null or empty name is written as length 0, matching encode.
        if(name != null && !name.equals("")) {
            byte[] tmp = name.getBytes();
            index += IoUtil.writeShort(tmp.length, encodedBytes, index);
            index += IoUtil.write(tmp, 0, encodedBytes, index, tmp.length);
        }
        else 
            index += IoUtil.writeShort(0, encodedBytes, index);

        if(title != null && !title.equals("")) {
            byte[] tmp = title.getBytes();
            index += IoUtil.writeByte(tmp.length, encodedBytes, index);
            index += IoUtil.write(tmp, 0, encodedBytes, index, tmp.length);
        }
        else 
            index += IoUtil.writeByte(0, encodedBytes, index);


        // The returned offset points just past the description, and is independent of what was
        // written into encodedBytes.
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 4;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        offset += IoUtil.writeMac(sourceMac, buffer, offset);
        offset += IoUtil.writeMac(targetMac, buffer, offset);
        offset += IoUtil.write(nonce, 0, buffer, offset, nonce.length);
        offset += IoUtil.write(authKey, 0, buffer, offset, authKey.length);
        offset += IoUtil.write(signature, 0, buffer, offset, signature.length);
        // The extra length takes one byte even when extra is null, so the decoder always finds the
        // field.
        offset += IoUtil.writeByte(extra == null ? 0 : extra.length, buffer, offset);
        if(extra != null && extra.length > 0)
            offset += IoUtil.write(extra, 0, buffer, offset, extra.length);
    
        // Both null and "" go out as length 0 and come back from decode as null, since decode
        // assigns only for positive lengths.
        if(name != null && !name.equals("")) {
            byte[] tmp = name.getBytes();
            offset += IoUtil.writeShort(tmp.length, buffer, offset);
            offset += IoUtil.write(tmp, 0, buffer, offset, tmp.length);
        }
        else 
            offset += IoUtil.writeShort(0, buffer, offset);

        if(title != null && !title.equals("")) {
            byte[] tmp = title.getBytes();
            offset += IoUtil.writeByte(tmp.length, buffer, offset);
            offset += IoUtil.write(tmp, 0, buffer, offset, tmp.length);
        }
        else 
            offset += IoUtil.writeByte(0, buffer, offset);

        if(description != null && !description.equals("")) {
            byte[] tmp = description.getBytes();
            offset += IoUtil.writeByte(tmp.length, buffer, offset);
            offset += IoUtil.write(tmp, 0, buffer, offset, tmp.length);
        }
        else 
            offset += IoUtil.writeByte(0, buffer, offset);

        return offset;
    }

    @Override
    public void reset() {
        name = null;
        title = null;
        authKey = null;
        nonce = null;
        signature = null;
        extra = null;
        rawBytes = null;
        encodedBytes = null;
        super.reset();
    }

    @Override
    public int getEncodedLength() {
        // The 12 covers the two MAC values. With no extra, name, title or description the total is
        // 12+15+16+32+1+2+1+1 = 80. String lengths use getBytes() as encode does, so multi-byte
        // characters count as their byte length.
        return 
            12 + nonce.length + authKey.length + signature.length + Byte.BYTES
                + (extra == null || extra.length == 0 ? 0 : extra.length) + Short.BYTES
                    + (name == null || name.equals("") ? 0 : name.getBytes().length) + Byte.BYTES
                        + (title == null || title.equals("") ? 0 : title.getBytes().length) + Byte.BYTES
                            + (description == null || description.equals("") ? 0 : description.getBytes().length);
    }
}
