/*
 * Empty class in the pad server package, declaring no members.
 */
package com.obvotor.pad.server;

public
class PadProtocol
{

}
