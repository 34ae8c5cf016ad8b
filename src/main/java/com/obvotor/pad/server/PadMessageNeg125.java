/*
 * Pad message whose header type byte holds -125 cast to a byte.
 */
package com.obvotor.pad.server;

public class PadMessageNeg125 extends PadMessage {
    @Override
    public int getType() {
        return -125;
    }
}
