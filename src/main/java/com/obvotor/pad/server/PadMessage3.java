/*
 * Pad message whose encoded header carries type code 0x03.
 */
package com.obvotor.pad.server;

public
class PadMessage3 extends PadMessage
{

    @Override
    public int getType()
    {
        return 0x03;
    }
}
