/*
 * Carries an int sequence, an unsigned two-byte port, and then data bytes. There is no length
 * field: decode sizes the data from the total buffer length, while encode writes whatever data
 * array is set.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class KeyedDataPacket extends Message2 {

    public int sequence;
    public int port;
    public byte[] data; // packet data

    public KeyedDataPacket(){
        super(2, false);
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {

        sequence = IoUtil.readInt(buffer, offset);
        offset += 4;
    
        port = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;         
        // The data length is the whole buffer length minus 13. When decode starts at offset 7, the
        // fields end at offset 13, so a 113-byte buffer gives 100 data bytes ending exactly at the
        // buffer's end.
        data = new byte[buffer.length - 7 - 6];
        System.arraycopy(buffer, offset, data, 0, data.length);
        offset += data.length;

        return offset;
    }

    @Override
    public int getBufferSize() {
        return 1;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        offset += IoUtil.writeInt(sequence, buffer, offset);
        offset += IoUtil.writeShort(port, buffer, offset);
        offset += IoUtil.write(data, 0, buffer, offset, data.length);
         
        return offset;
    }

    @Override
    public void reset() {
        data = null;
        super.reset();
    }

    @Override
    public int getEncodedLength() {
        // The 6 bytes for sequence and port come on top of the data, so data must be set before
        // this is called.
        return data.length + Integer.BYTES + Short.BYTES;
    }
}
