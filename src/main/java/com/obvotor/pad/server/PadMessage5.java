/*
 * Pad message whose encoded header carries type code 0x05.
 */
package com.obvotor.pad.server;

public
class PadMessage5 extends PadMessage
{

    @Override
    public int getType()
    {
        return 0x05;
    }
}
