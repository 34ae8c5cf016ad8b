/*
 * Pad message whose encoded header carries type code 0x07.
 */
package com.obvotor.pad.server;

public
class PadMessage7 extends PadMessage
{

    @Override
    public int getType()
    {
        return 0x07;
    }
}
