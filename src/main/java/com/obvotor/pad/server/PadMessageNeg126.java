/*
 * Pad message whose header type byte holds -126 cast to a byte.
 */
package com.obvotor.pad.server;

public class PadMessageNeg126 extends PadMessage
{
    @Override
    public int getType()
    {
        return -126;
    }
}
