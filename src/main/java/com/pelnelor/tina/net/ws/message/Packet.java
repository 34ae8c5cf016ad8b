package com.pelnelor.tina.net.ws.message;

import base.tina.scheduler.AbstractJob;

/**
 * A WebSocket control or handshake payload: ping, pong, close, or the text of the opening handshake.
 * The job code (256 text, 257 close, 258 ping, 259 pong) comes from {@link #getCapacity()} or
 * {@link #getBufferSize()}, whichever the subclass gives.
 */
public abstract class Packet extends AbstractJob {

	public byte[] payload;

	/** The frame's opcode. */
	public int frameCode;

	public Packet(byte[] payload) {
		this.payload = payload;
	}

	@Override
	public final int getCode() {
		return getCapacity();
	}

	public int getCapacity() {
		return getBufferSize();
	}

	public int getBufferSize() {
		return 0;
	}

	public final int getOpcode() {
		return frameCode;
	}

	/** The bytes the frame carries. */
	public byte[] getData() {
		return payload;
	}

	/** 1 for the text and close payloads, 0 for the others. */
	public int getType() {
		return 0;
	}

	public int getEncodedLength() {
		return payload == null ? 0 : payload.length;
	}

	public byte[] getUrl() {
		return null;
	}
}
