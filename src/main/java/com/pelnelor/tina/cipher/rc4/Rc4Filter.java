/*
 * Chain link that runs a stream cipher over ByteBuffer traffic, using keys kept on the channel's
 * CryptoChannel listener. On the way out, evaluate switches encryption on when a key change is
 * pending, installing the pending key. It returns HANDLED only once the outbound side is marked
 * encrypted, after which handle processes each buffer with the out key. On the way in, a consumed
 * handshake request installs the pending key as the in key, and buffers are decrypted only from
 * then on.
 */
package com.pelnelor.tina.cipher.rc4;

import base.tina.external.io.ChainLink;
import base.tina.external.io.HandleResult;
import base.tina.external.io.IoChannel;

import com.pelnelor.tina.net.crypto.CryptoChannel;
import com.pelnelor.tina.net.crypto.EncryptState;

import java.nio.ByteBuffer;

public final class Rc4Filter extends ChainLink {

	public Rc4Filter(ChainLink previous) {
		super("tgx-rc4-fliter");
		linkBefore(previous);
	}

	@Override public HandleResult evaluate(IoChannel conn, Object r) {
		if (r == null) {
			return HandleResult.NOT_OK;
		}
		
		CryptoChannel cpt = (CryptoChannel) conn.getListener();
		
		// Once outbound is encrypted, later key changes are applied in handle, not here.
		if(cpt.getOutState().equals(EncryptState.ENCRYPTED))return HandleResult.HANDLED;
		
		// This call still returns IGNORE after switching encryption on, so the first buffer
		// processed with the new key is the next one.
		if(cpt.consumeKeyChangeRequest()){
			cpt.setOutKey(cpt.getPendingKey());
			cpt.getOutCipher().reset();
			cpt.markOutEncrypted();
		}
		return HandleResult.IGNORE;
	}

	@Override public HandleResult evaluateBack(IoChannel conn, Object r) {
		if (r == null) {
			return HandleResult.NOT_OK;
		}
		
		CryptoChannel cpt = (CryptoChannel) conn.getListener();
		if (cpt.consumeHandshakeRequest()) {
			cpt.setInKey(cpt.getPendingKey());
			cpt.getInCipher().reset();
			cpt.markInEncrypted(); 
		}
		// OK only after the inbound side has been marked encrypted; until then inbound frames get
		// IGNORE.
		return cpt.getInState().equals(EncryptState.PLAIN) ? HandleResult.IGNORE: HandleResult.OK;
	}

	@Override public Object handle(IoChannel conn, Object in, HandleResult hresult) {
		CryptoChannel cyp = (CryptoChannel) conn.getListener();
		if (in instanceof ByteBuffer) {
			cyp.getOutCipher().process((ByteBuffer) in, cyp.getOutKey());
			// A key change seen after processing applies from the next buffer, because this buffer
			// already used the old key.
			if (cyp.consumeKeyChangeRequest()) {
				cyp.getOutCipher().reset();
				cyp.setOutKey(cyp.getPendingKey());
			}
		}
		return in;
	}

	@Override public Object handleBack(IoChannel conn, Object frame, HandleResult hresult) {
		CryptoChannel cyp = (CryptoChannel) conn.getListener();
		if (frame instanceof ByteBuffer) {
			ByteBuffer buff = (ByteBuffer) frame;
			if(cyp.consumeHandshakeRequest()){
				cyp.setInKey(cyp.getPendingKey());
				cyp.getInCipher().reset();
			}
			// Only a buffer still at position 0 is decrypted; a buffer that has been partly read
			// passes on unchanged.
			if(buff.position()==0){
				cyp.getInCipher().process(buff, cyp.getInKey());
			}
		}
		return frame;
	}

	
}
