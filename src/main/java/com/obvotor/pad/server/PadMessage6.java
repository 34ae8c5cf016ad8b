/*
 * Pad message whose encoded header carries type code 0x06.
 */
package com.obvotor.pad.server;

public
class PadMessage6 extends PadMessage
{

    @Override
    public int getType()
    {
        return 0x06;
    }
}
