package com.pelnelor.tina.net.crypto.context;

import base.tina.external.io.IoChannel;

import com.pelnelor.tina.cipher.CipherSession;
import com.pelnelor.tina.protocol.PublicKeyPacket;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

/**
 * The RSA side of the key exchange. A client wraps a fresh RC4 key under the server's public key
 * ({@link #rc4}); a server offers its public key ({@link #createKeyPacket}) and unwraps the client's key
 * ({@link #decrypt}). RSA with PKCS#1 padding, keys of {@code keySize} bits (1024 when 0).
 */
public final class CipherContext {

	private static final String RSA = "RSA/ECB/PKCS1Padding";

	public final Random random = new SecureRandom();
	public final Rc4Keys rc4 = new Rc4Keys();

	private final int keySize;
	private KeyPair keyPair;
	private int keyId;

	/**
	 * @param keySize RSA key size in bits, 0 for 1024
	 * @param server  whether to make the key pair now rather than on the first key offer
	 */
	public CipherContext(int keySize, boolean server) {
		this.keySize = keySize > 0 ? keySize : 1024;
		if (server) {
			newKeyPair();
		}
	}

	private void newKeyPair() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(keySize, (SecureRandom) random);
			keyPair = generator.generateKeyPair();
			keyId = random.nextInt() & 0x7FFFFFFF;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Offers the public key: a new pair when there is none or flags is negative (the last one failed).
	 * The channel's session remembers the key id.
	 */
	public PublicKeyPacket createKeyPacket(int flags, IoChannel channel) {
		if (keyPair == null || flags < 0) {
			newKeyPair();
		}
		PublicKeyPacket packet = new PublicKeyPacket();
		packet.keyId = keyId;
		packet.publicKey = keyPair.getPublic().getEncoded();
		((CipherSession) channel.getListener()).sessionId = keyId;
		return packet;
	}

	/**
	 * @return the key wrapped under the offered key with this id, or null when it does not unwrap
	 */
	public byte[] decrypt(int keyId, byte[] wrapped) {
		if (keyPair == null || keyId != this.keyId) {
			return null;
		}
		try {
			javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance(RSA);
			rsa.init(javax.crypto.Cipher.DECRYPT_MODE, keyPair.getPrivate());
			return rsa.doFinal(wrapped);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	/** Makes RC4 keys and wraps them for the server. */
	public final class Rc4Keys {

		/** A buffer for a key wrapped under a key of this context's size. */
		public byte[] getChiperBuf() {
			return new byte[keySize / 8];
		}

		/**
		 * Makes a 16-byte RC4 key from the seed and random bytes, and writes it wrapped under the server's
		 * X.509-encoded RSA key into out, which must be as long as the wrapped key.
		 *
		 * @return the RC4 key
		 */
		public byte[] _getRc4Key(String seed, byte[] serverKey, byte[] out) {
			try {
				MessageDigest sha = MessageDigest.getInstance("SHA-256");
				sha.update(seed.getBytes("UTF-8"));
				byte[] salt = new byte[16];
				random.nextBytes(salt);
				byte[] key = java.util.Arrays.copyOf(sha.digest(salt), 16);
				javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance(RSA);
				rsa.init(javax.crypto.Cipher.ENCRYPT_MODE,
						KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(serverKey)));
				byte[] wrapped = rsa.doFinal(key);
				if (wrapped.length != out.length) {
					throw new IllegalArgumentException("server key is not " + keySize + " bits");
				}
				System.arraycopy(wrapped, 0, out, 0, out.length);
				return key;
			} catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
