/*
 * Pad message whose encoded header carries type code 0x02.
 */
package com.obvotor.pad.server;

public
class PadMessage2 extends PadMessage
{
    @Override
    public int getType()
    {
        return 0x02;
    }
}
