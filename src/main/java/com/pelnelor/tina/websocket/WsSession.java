/*
 * WebSocket session that adds handshake fields and a buffer to CipherSession. init creates a fresh
 * handshake key, and unlink clears the handshake strings before the base class releases the crypto
 * state.
 */
package com.pelnelor.tina.websocket;

import base.tina.external.io.IoChannel;

import com.pelnelor.tina.cipher.CipherSession;
import com.pelnelor.tina.net.cipher.message.frame.WsFrame;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Base64;

public final class WsSession extends CipherSession {

	public int wsVersion = 13;
	public String host;
	public String resource;
	public String secKey;
	public String origin;
	public String protocol;
	public WsFrame frame;
	public int payloadLength;

	/**
	 * A finished handshake step changes nothing here.
	 */
	@Override public void flush(IoChannel conn) {
	}

	public WsSession() {
		// A fixed 4094-byte heap buffer, created once per session.
		buffer = ByteBuffer.allocate(4094);
	}

	/**
	 * Prepares the opening handshake: a new random Sec-WebSocket-Key.
	 */
	public void init() {
		// 16 random bytes encode to a 24-character Base64 key, the key size the WebSocket opening
		// handshake uses.
		byte[] nonce = new byte[16];
		new SecureRandom().nextBytes(nonce);
		secKey = Base64.getEncoder().encodeToString(nonce);
	}

	@Override public void unlink() {
		protocol = origin = secKey = resource = host = null;
		super.unlink();
	}

}
