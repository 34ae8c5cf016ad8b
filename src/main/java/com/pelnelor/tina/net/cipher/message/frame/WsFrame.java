package com.pelnelor.tina.net.cipher.message.frame;

/**
 * One WebSocket frame (RFC 6455): opcode, payload and, when the sender masked it, the masking key.
 */
public final class WsFrame {

	public int opcode;
	public byte[] payload;
	public int length;
	public byte[] mask;
}
