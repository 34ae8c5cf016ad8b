package com.pelnelor.tina.net.ws.message;

import base.tina.external.io.IoUtil;
import base.tina.scheduler.AbstractJob;

import com.pelnelor.tina.net.crypto.EncryptState;
import com.pelnelor.tina.websocket.WsSession;

/**
 * A command of the tina wire protocol, carried in one WebSocket frame: a 7-byte header (flags, command,
 * body length, control byte) and the body that the subclass encodes. The job code is the command.
 */
public abstract class Message2 extends AbstractJob {

	/** Size of the header before the body. */
	public static final int HEADER = 7;

	private static final int EXTENDED = 1, ENCRYPTED = 2;

	private final int command;
	private int flags;

	/** 0: sent as a binary frame, else as a text frame. */
	public int opcode;

	/** Buffer of {@link #capacity} bytes that a message may keep beside its body. */
	public byte[] data;
	public int capacity = 16;

	/** The header's control byte. */
	public int controlCode;

	protected Message2(int command, boolean extended) {
		this.command = command;
		flags = extended ? EXTENDED : 0;
	}

	@Override
	public final int getCode() {
		return command;
	}

	/** Writes the body at offset; returns the offset after it. */
	public abstract int encode(byte[] buffer, int offset, WsSession session);

	/** Reads the body at offset; returns the offset after it. */
	public abstract int decode(byte[] buffer, int offset, WsSession session);

	/** Length of the body. */
	public abstract int getEncodedLength();

	public abstract int getBufferSize();

	public void reset() {
		data = null;
	}

	/** Whether the body carries its optional part. */
	public final boolean isExtended() {
		return (flags & EXTENDED) != 0;
	}

	/** Whether the sender's side of the session was encrypted when it sent this message. */
	public final boolean isEncrypted() {
		return (flags & ENCRYPTED) != 0;
	}

	protected final byte[] allocate(int size) {
		return new byte[size];
	}

	/** Keeps data as the message's buffer; offset is where its bytes start. */
	protected final void setData(byte[] data, int offset) {
		this.data = data;
		capacity = data.length - offset;
	}

	/** The control byte for a code: the code with its top bit set. */
	protected final int toControl(int code) {
		return code | 0x80;
	}

	protected final void setControl(int control, int shift) {
		controlCode = control << shift & 0xFF;
	}

	/**
	 * @return the header and the body
	 */
	public final byte[] encode(WsSession session) {
		int length = getEncodedLength();
		byte[] frame = new byte[HEADER + length];
		if (session != null && EncryptState.ENCRYPTED.equals(session.getOutState())) {
			flags |= ENCRYPTED;
		} else {
			flags &= ~ENCRYPTED;
		}
		frame[0] = (byte) flags;
		frame[1] = (byte) command;
		IoUtil.writeInt(length, frame, 2);
		frame[6] = (byte) controlCode;
		encode(frame, HEADER, session);
		return frame;
	}

	/**
	 * Reads the header and the body of a frame made by {@link #encode(WsSession)}.
	 */
	public final void decode(byte[] frame, WsSession session) {
		flags = frame[0];
		controlCode = frame[6] & 0xFF;
		decode(frame, HEADER, session);
	}
}
