package com.pelnelor.tina.net.crypto;

/**
 * Whether one direction of a channel is plain or RC4-encrypted.
 */
public enum EncryptState {
	PLAIN, ENCRYPTED
}
