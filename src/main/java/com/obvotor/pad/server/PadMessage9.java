/*
 * Pad message whose encoded header carries type code 0x09.
 */
package com.obvotor.pad.server;

public
class PadMessage9 extends PadMessage
{

    @Override
    public int getType()
    {
        return 0x09;
    }
}
