/*
 * Pad message whose encoded header carries type code 0x08.
 */
package com.obvotor.pad.server;

public
class PadMessage8 extends PadMessage
{

    @Override
    public int getType()
    {
        return 0x08;
    }
}
