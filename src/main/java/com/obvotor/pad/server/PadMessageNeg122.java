/*
 * Pad message whose header type byte holds -122 cast to a byte.
 */
package com.obvotor.pad.server;

public
class PadMessageNeg122 extends PadMessage
{

    @Override
    public int getType()
    {
        return -122;
    }
}
