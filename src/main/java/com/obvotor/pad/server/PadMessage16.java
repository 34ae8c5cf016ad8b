/*
 * Pad message whose encoded header carries type code 0x10.
 */
package com.obvotor.pad.server;

public
class PadMessage16 extends PadMessage
{

    @Override
    public int getType()
    {
        return 0x10;
    }
}
