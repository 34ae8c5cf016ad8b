package com.pelnelor.tina.session;

/**
 * States of an encrypted session's connection, counted from 1.
 */
public final class ProtocolConstants {

	public static final int INITIAL_STATUS = 0;
	public static final int STATE_IDLE = 1;
	public static final int STATE_CONNECTED = 2;
	public static final int STATE_ENCRYPTING = 3;
	public static final int STATE_ENCRYPTED = 4;
	public static final int STATE_PLAIN = 5;

	private ProtocolConstants() {
	}
}
