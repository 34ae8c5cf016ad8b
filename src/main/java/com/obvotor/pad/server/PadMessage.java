/*
 * Base for pad protocol messages. Each subclass supplies a type code. encode() builds a three-byte
 * header of 0x20, length and type, then appends any payload. parseReply is a hook that reports
 * failure unless a subclass overrides it.
 */
package com.obvotor.pad.server;

import com.obvotor.pad.util.DeviceInfo;

public
abstract class PadMessage
{
    protected byte[] payload  = null;
    protected byte[] header   = null;

    protected long timestamp = System.currentTimeMillis();

    protected int playerIndex = 1;

    public abstract int getType();

    public void setPlayerIndex(final int playerIndex)
    {
        this.playerIndex = playerIndex;
    }

    public void setPayload(final byte[] payload)
    {
        this.payload = payload;
    }

    protected void buildHeader()
    {
        header = new byte[3];
        header[0] = (byte) 0x20;
        header[2] = ((byte) getType());
    }

    public boolean parseReply(byte[] reply)
    {
        return false;
    }

    public byte[] encode()
    {
        buildHeader();

        byte[] buffer;

        if (this.payload != null)
        {
            buffer = DeviceInfo.concat(header, payload);
        }
        else
        {
            buffer = header;
        }

        // byte 1 carries the total message length
        buffer[1] = (byte) buffer.length;

        return buffer;
    }
}
