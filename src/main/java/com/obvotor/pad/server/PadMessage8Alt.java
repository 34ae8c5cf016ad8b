/*
 * Pad message using type code 0x08, the same as PadMessage8.
 */
package com.obvotor.pad.server;

public
class PadMessage8Alt extends PadMessage
{

    @Override
    public int getType()
    {
        return 0x08;
    }
}
