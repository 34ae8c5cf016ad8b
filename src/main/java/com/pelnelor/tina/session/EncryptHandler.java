/*
 * Drives a key-exchange handshake for one connection by acting on job codes the base session did
 * not accept. Codes 0 to 4 are the steps. The handler first requires the encrypted flag and sends
 * a key packet. It then derives a pending key and sends it with a random sequence, and accepts a
 * keyed packet and confirms it with status 200. Last, it trades RandomPacket tokens that must
 * match the session's sequence. Codes 256 to 258 report a step done, handle closing, or answer
 * with a pong. All state lives on the channel's CipherSession listener and the shared
 * CipherContext.
 */
package com.pelnelor.tina.session;

import base.tina.scheduler.Scheduler;
import base.tina.flow.Job;
import base.tina.external.io.IoChannel;
import base.tina.external.io.IoClient;
import base.tina.external.io.CryptoState;
import base.tina.external.io.IoOp;
import base.tina.external.io.SocketState;
import base.tina.external.io.nio.Session;

import com.pelnelor.tina.cipher.CipherSession;
import com.pelnelor.tina.protocol.FlagIntPacket;
import com.pelnelor.tina.protocol.KeyedDataPacket;
import com.pelnelor.tina.protocol.PongFrame;
import com.pelnelor.tina.protocol.PublicKeyPacket;
import com.pelnelor.tina.protocol.RandomPacket;
import com.pelnelor.tina.protocol.RawPayload;
import com.pelnelor.tina.protocol.ShortPairPacket;
import com.pelnelor.tina.net.crypto.EncryptState;
import com.pelnelor.tina.net.crypto.context.CipherContext;

public abstract class EncryptHandler extends Session {
    
	CipherContext cipher;
	
	int status = ProtocolConstants.INITIAL_STATUS;
	
	public EncryptHandler(String name, IoClient client, boolean hasScheduler) {
		super(name, client, true);
		cipher = new CipherContext(0, false);
	}

	public final void sendMessage(IoChannel conn, Object message) {
		dispatcher.submitWrite(getChannelTask(), conn, message, false, getCode());
	}

	/**
	 * A handshake step is done: the channel's session and then this handler hear of it.
	 */
	protected final void flush(IoChannel conn) {
		((CryptoState) conn.getListener()).flush(conn);
		onHandshakeResponse(conn);
	}

	/**
	 * Returns true when the base session took the job and also when a case below handled it; only
	 * an unknown code gives false.
	 */
	@Override public boolean accepts(Job job, Scheduler seq) {
		
		if (!super.accepts(job, seq)) {
			switch (job.getCode()) {
				case 0:
					if (!((FlagIntPacket) job).isEncrypted()) {
						// A first packet without the encrypted flag ends the exchange with an
						// exception instead of a reply.
						throw new SecurityException("x00 -- no encrypt!");
					}
					PublicKeyPacket keypacket = cipher.createKeyPacket(((FlagIntPacket) job).flags, connection);
					sendMessage(connection, keypacket);
					break;

				case 1: {

					if (!((PublicKeyPacket)job).hasKey()) {
						// A public key packet with no key makes this side report the step done
						// instead of sending keyed data.
						flush(connection);
						break;
					}
					CipherSession cs = (CipherSession) connection.getListener();
					// The mask keeps the sequence within 0..65535, so a random -1 becomes 65535;
					// the value goes into the seed and is sent as the packet's port.
					cs.setSequence(cipher.random.nextInt() & 0xffff);
					KeyedDataPacket kdp = new KeyedDataPacket();
					kdp.data = cipher.rc4.getChiperBuf();
					// The seed joins a fixed prefix, the packet's hash code in octal and the
					// sequence, so it varies with the packet instance and the sequence.
					String seed = "tgx-seed-"
							+ Integer.toOctalString(kdp.hashCode()) + cs.isActive();
					cs.setPendingKey(cipher.rc4._getRc4Key(seed,
							((PublicKeyPacket) job).publicKey, kdp.data));
					kdp.sequence = ((PublicKeyPacket) job).keyId;
					kdp.port = cs.isActive();
					sendMessage(connection, kdp);
					break;
				}
				case 2: {
					KeyedDataPacket kdp = (KeyedDataPacket) job;
					CipherSession cs = (CipherSession) connection.getListener();
					// A mismatched sequence or a null key from decrypt falls through to sending a
					// new key packet with flags -1.
					if (kdp.sequence == cs.sessionId){
						byte[] key = cipher.decrypt(kdp.sequence, kdp.data);
						if(key!=null){	
							cs.setPendingKey(key);
							cs.setSequence(kdp.port);
							ShortPairPacket sp = new ShortPairPacket();
							sp.status = cs.isActive();
							sp.code = 200;
							sendMessage(connection, sp);
							break;
						}						
					}
					// keypacket is the variable declared in case 0; its scope is the whole switch
					// block, and it is assigned here before use.
					keypacket = cipher
							.createKeyPacket(-1, connection);
					sendMessage(connection, keypacket);
					break;
				}
				case 3: {
					ShortPairPacket sp = (ShortPairPacket) job;
					CipherSession cs = (CipherSession) connection.getListener();
					// A status that does not match the session's sequence gets no reply at all.
					if (sp.status == cs.isActive()){
						RandomPacket rp = new RandomPacket();
						rp.token = cs.isActive();
						sendMessage(connection, rp);
						break;
					}
					break;
				}
				case 4: {
					RandomPacket rp = (RandomPacket) job;
					CipherSession cs = (CipherSession) connection.getListener();
					// If outbound is already encrypted, the step is only reported as done.
					if (cs.getOutState().equals(EncryptState.ENCRYPTED)) {
						flush(connection);
						break;
					}
					if (rp.token != cs.isActive()) {
						// A token mismatch is answered with a raw payload holding null data
						// instead of the echo.
						sendMessage(connection, new RawPayload(null));
						break;
					}
					// A matching token is echoed back, and then the step is reported as done.
					RandomPacket packet = new RandomPacket();
					packet.token = cs.isActive();
					sendMessage(connection, packet);
					flush(connection);
					break;
				}
				case 256: {
					flush(connection);
					break;
				}
				case 257: {
					CipherSession cs = (CipherSession) connection.getListener();
					// In CLOSE_WAIT a raw payload with null data is sent; in any other state a
					// CLOSE operation is submitted for the channel.
					if (cs.socketState.equals(SocketState.CLOSE_WAIT)) {
						sendMessage(connection, new RawPayload(null));
					} else {
						dispatcher.submit(getChannelTask(), connection, IoOp.CLOSE);
					}
					break;
				}
				case 258: {
					sendMessage(connection, new PongFrame(null));
					break;
				}
				default:
					return false;
			}
			return true;
		}
		return true;
	}

}
