package com.pelnelor.tina.protocol;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.net.ws.message.Message2;

public final class AddressPacket extends Message2 {

    private byte header;
    private String host;
    private int port;

    public AddressPacket(){
        super(5, false);
    }

    @Override
    public int decode(byte[] buffer, int offset, WsSession session) {
        // The header byte is kept so that encode, getEncodedLength and getUrl can later branch on
        // the same form as decode.
        header = buffer[offset++];
        host = "";
        switch (header & 0xC0) {
            case 0x00:
                for (int i = 0; i < 4; i++) {
                    host += Integer.toString(buffer[offset++] & 0xff) + (i < 3 ? "." : "");
                }
                break;
            case 0x40:
                for (int i = 0; i < 8; i++) {
                    // Each group is printed in hex without zero padding, so 0x0db8 becomes "db8"
                    // and 0x0000 becomes "0".
                    host += Integer.toString(IoUtil.readUnsignedShort(buffer, offset), 16) + (i < 7 ? ":" : "");
                    offset += 2;
                }
                break;
            default:
                // The default branch covers the two header forms 0x80 and 0xC0; for header 0x85
                // the host is the next 5 bytes, decoded with the platform default charset.
                int length = header & 0x7F;
                host = new String(buffer, offset, length);
                offset += length;
                break;
        }
        port = IoUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        return offset;
    }

    @Override
    public int getBufferSize() {
        return 1;
    }

    @Override
    public int encode(byte[] buffer, int offset, WsSession session) {
        offset += IoUtil.writeByte(header, buffer, offset);

        switch (header & 0xC0) {
            case 0x00:
                // The host must hold four decimal parts here, or encode writes a different number
                // of bytes than getEncodedLength reports.
                for (String str : host.split("\\.")) {
                    offset += IoUtil.writeByte(Integer.parseInt(str, 10), buffer, offset);
                }
                break;
            case 0x40:
                // Groups are parsed as base 16, which matches the unpadded form that decode
                // produces.
                for (String str : host.split(":")) {
                    offset += IoUtil.writeShort(Integer.parseInt(str, 16), buffer, offset);
                }
                break;
            default:
                byte[] b = host.getBytes();
                // The length is cut to seven bits and ORed into the header. After decode the
                // header already carries this length, so the OR leaves it unchanged.
                int len = b.length & 0x7F;
                header |= len;
                offset += IoUtil.write(b, 0, buffer, offset, len);
                break;
        }

        offset += IoUtil.writeShort(port, buffer, offset);
        return offset;
    }

    @Override
    public void reset() {
        host = null;
        super.reset();
    }

    @Override
    public int getEncodedLength() {
        // Each size is the header byte plus the two-byte port plus the host: 1+4+2 = 7 for the
        // dotted form, 1+16+2 = 19 for the hex form, and 1+length+2 for the string form.
        switch (header & 0xC0) {
            case 0x00:
                return 7;
            case 0x40:
                return 19;
            default:
                return 3 + (header & 0x7F);
        }
    }

    public final String getUrl() {
        // host is null before decode and after reset, so the URL can only be built from a decoded
        // packet.
        if(host == null)
            throw new NullPointerException();
        return "ws://" + ((header & 0xC0) == 0x40 ? "[" + host + "]" : host) + ":" + port + "/";
    }
}
