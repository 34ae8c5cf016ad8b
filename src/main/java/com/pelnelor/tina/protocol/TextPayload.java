/*
 * A Packet that holds a string's bytes, taken with the platform default charset, with frameCode 0,
 * a capacity of 256 and type 1. A null string, including through the no-argument constructor,
 * gives a null payload, and getData returns the payload as is.
 */
package com.pelnelor.tina.protocol;

import com.pelnelor.tina.net.ws.message.Packet;

public final class TextPayload extends Packet {
    public TextPayload(){
        this(null);
    }

    public TextPayload(String str){
        super(str == null ? null : str.getBytes());
        this.frameCode = 0;
    }

    @Override
    public int getCapacity() {
        return 256;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public byte[] getData() {
        return payload;
    }
}
