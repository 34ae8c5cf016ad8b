package com.pelnelor.tina.net.crypto;

import base.tina.external.encrypt.StreamCipher;

/**
 * The key state of a channel's two directions, read by the RC4 filter. A key change request switches the
 * outbound direction to the pending key, a handshake request the inbound one.
 */
public interface CryptoChannel {

	public boolean consumeHandshakeRequest();

	public boolean consumeKeyChangeRequest();

	public void setInKey(byte[] key);

	public byte[] getInKey();

	public void setOutKey(byte[] key);

	public byte[] getOutKey();

	public byte[] getPendingKey();

	public EncryptState getInState();

	public EncryptState getOutState();

	public void markInEncrypted();

	public void markOutEncrypted();

	public StreamCipher getInCipher();

	public StreamCipher getOutCipher();
}
