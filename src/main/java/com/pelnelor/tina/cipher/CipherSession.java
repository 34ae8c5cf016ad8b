/*
 * Holds the per-connection crypto state that the cipher filter and the handshake handler read and
 * change through CryptoChannel. That state covers inbound and outbound keys, a pending key, stream
 * ciphers made on demand, a plain or encrypted flag for each direction, and one-shot request
 * flags. A caller raises a request with releaseSelf or requestKeyChange. The filter that later
 * consumes the request copies the pending key into the matching direction, and consuming clears
 * the flag so each request acts only once. The session also carries decode and socket state and a
 * buffer that subclasses allocate, and unlink drops all of it.
 */
package com.pelnelor.tina.cipher;

import base.tina.flow.Chainable;
import base.tina.external.encrypt.StreamCipher;
import base.tina.external.io.CryptoState;
import base.tina.external.io.DecodeState;
import base.tina.external.io.SocketState;

import com.pelnelor.tina.net.crypto.CryptoChannel;
import com.pelnelor.tina.net.crypto.EncryptState;

import java.nio.ByteBuffer;

/**
 * Cipher Session中封装了关键状态机等信息
 */
public abstract class CipherSession implements Chainable, CryptoState, CryptoChannel {

	public ByteBuffer buffer;
	public	DecodeState decodeState = DecodeState.DECODING_FRAME;
	public	SocketState socketState = SocketState.CLOSED;
	
	public	int writeIndex;
	public	int readIndex;
	/**
	 * Starts at -2; the handshake handler accepts a keyed data packet only when the packet's
	 * sequence equals this value.
	 */
	public  int sessionId = -2;

	private StreamCipher outCipher;
	private StreamCipher inCipher;

	private byte[] inKey;
	private byte[] outKey;
	private byte[] pendingKey;
	/**
	 * Session sequence number, read through isActive and used as the handshake token that both
	 * sides send and compare.
	 */
	private int    sequence;

	private boolean handshakeComplete;
	private boolean keyChangeRequested;
	private boolean handshakeRequested;

	private EncryptState inEncryption  = EncryptState.PLAIN;
	private EncryptState outEncryption = EncryptState.PLAIN;

	public int version = 1;

	public final int isActive() {
		return sequence;
	}

	@Override
	public final boolean consumeHandshakeRequest() {
		if (handshakeRequested) {
			handshakeRequested = false;
			return true;
		}
		return false;
	}

	@Override
	public final boolean consumeKeyChangeRequest() {
		if (keyChangeRequested) {
			keyChangeRequested = false;
			return true;
		}
		return false;
	}

	@Override
	public void unlink() {
		// Nulls every key, state and buffer reference; both ciphers are reset before being
		// dropped, and a later cipher getter would build a fresh one.
		buffer = null;
		decodeState = null;
		socketState = null;
		outEncryption = null;
		inEncryption = null;
		pendingKey = null;
		inKey = outKey = null;
		if (outCipher != null) {
			outCipher.reset();
		}
		if (inCipher != null) {
			inCipher.reset();
		}
		outCipher = inCipher = null;
	}

	public final void releaseSelf() {
		handshakeRequested = true;
	}

	/**
	 * Marks the handshake as complete and moves decoding to the post-handshake state.
	 */
	public final void getCode() {
		handshakeComplete = true;
		decodeState = DecodeState.DECODED_HANDSHANKE;
	}

	public final void requestKeyChange() {
		keyChangeRequested = true;
	}

	public final void setSequence(int sequence2) {
		this.sequence = sequence2;
	}

	public final void setPendingKey(byte[] key) {
		this.pendingKey = key;
	}

	@Override
	public final void setOutKey(byte[] key) {
		this.outKey = key;
	}

	@Override
	public final byte[] getOutKey() {
		return outKey;
	}

	@Override
	public final byte[] getPendingKey() {
		return pendingKey;
	}

	@Override
	public final EncryptState getInState() {
		return inEncryption;
	}

	@Override
	public final EncryptState getOutState() {
		return outEncryption;
	}

	/**
	 * @return whether what this side sends is encrypted
	 */
	public final EncryptState getEncryptState() {
		// Reads the same field as getOutState, so the two always agree.
		return outEncryption;
	}
	
	@Override
	public final void setInKey(byte[] key) {
		this.inKey = key;
	}

	@Override
	public final byte[] getInKey() {
		return inKey;
	}

	@Override
	public final void markInEncrypted() {
		inEncryption = EncryptState.ENCRYPTED;
	}

	@Override
	public final void markOutEncrypted() {
		outEncryption = EncryptState.ENCRYPTED;
	}

	@Override
	public final StreamCipher getOutCipher() {
		// Created on first use, so a session that never encrypts holds no cipher; the same
		// instance is then reused until unlink.
		if (outCipher == null) {
			outCipher = new StreamCipher();
		}
		return outCipher;
	}

	@Override
	public final StreamCipher getInCipher() {
		if (inCipher == null) {
			inCipher = new StreamCipher();
		}

		return inCipher;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

}
