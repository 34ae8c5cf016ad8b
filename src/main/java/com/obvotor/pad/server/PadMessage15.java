/*
 * Pad message whose encoded header carries type code 0x0f.
 */
package com.obvotor.pad.server;

public
class PadMessage15 extends PadMessage
{

    @Override
    public int getType()
    {
        return 0x0f;
    }
}
