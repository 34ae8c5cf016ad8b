package com.pelnelor.tina.session;

import static com.pelnelor.tina.net.protocol.websocket.session.WsChainTest.clientPayload;
import static com.pelnelor.tina.net.protocol.websocket.session.WsChainTest.serverFrame;
import static org.junit.Assert.*;

import base.tina.external.encrypt.StreamCipher;
import base.tina.external.io.IoChannel;
import base.tina.external.io.IoClient;
import base.tina.external.io.IoRequest;
import base.tina.flow.Job;
import base.tina.scheduler.Scheduler;

import com.pelnelor.tina.io.TinaBaseService;
import com.pelnelor.tina.io.TinaIoChannel;
import com.pelnelor.tina.net.crypto.context.CipherContext;
import com.pelnelor.tina.net.protocol.websocket.session.WsHandshake;
import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.protocol.FlagIntPacket;
import com.pelnelor.tina.protocol.KeyedDataPacket;
import com.pelnelor.tina.protocol.PublicKeyPacket;
import com.pelnelor.tina.protocol.RandomPacket;
import com.pelnelor.tina.protocol.ShortPairPacket;
import com.pelnelor.tina.protocol.ShortValuePacket;
import com.pelnelor.tina.protocol.TextPayload;
import com.pelnelor.tina.protocol.WsFrameFactory;
import com.pelnelor.tina.websocket.WsSession;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** The client side of X00–X04 against a loopback push server written here with the layer's packets. */
public class EncryptHandlerTest {

	final Scheduler engine = new Scheduler() { };
	final BlockingQueue<String> events = new LinkedBlockingQueue<>();

	/** Does what the push connection does: X00 once upgraded, then X33 42 once the key exchange is over. */
	final class Client extends EncryptHandler {
		boolean upgraded;
		Client(String url) { super(url, new IoClient(engine), true); }
		@Override public void onConnected(IoChannel channel) {
			WsSession ws = new WsSession();
			ws.init();
			channel.setListener(ws);
			sendMessage(channel, new TextPayload());
		}
		@Override public void onHandshakeResponse(IoChannel channel) {
			WsSession ws = (WsSession) channel.getListener();
			if (!upgraded && ws.payloadLength == WsHandshake.UPGRADED) {
				upgraded = true;
				sendMessage(channel, new FlagIntPacket());
				return;
			}
			events.add("handshake " + ws.getEncryptState());
			ShortValuePacket x33 = new ShortValuePacket();
			x33.value = 42;
			sendMessage(channel, x33);
		}
		@Override public boolean accepts(Job job, Scheduler s) {
			if (!super.accepts(job, s)) events.add("X" + Integer.toHexString(job.getCode()) + " " + ((ShortValuePacket) job).value);
			return true;
		}
		@Override public void onDisconnected(IoChannel channel) { events.add("disconnected"); }
		@Override public void onReset(IoRequest request) { events.add("reset"); }
	}

	/** One connection of the server; RC4 in both directions once the key is known. */
	static final class Peer {
		final InputStream in;
		final OutputStream out;
		final StreamCipher inCipher = new StreamCipher(), outCipher = new StreamCipher();
		byte[] key;
		Peer(Socket s) throws Exception { in = s.getInputStream(); out = s.getOutputStream(); }

		int read() throws Exception {
			int b = in.read();
			if (b < 0) throw new EOFException();
			if (key == null) return b;
			ByteBuffer one = ByteBuffer.wrap(new byte[] {(byte) b});
			inCipher.process(one, key);
			return one.get(0) & 0xFF;
		}

		Message2 readMessage() throws Exception {
			ByteArrayOutputStream wire = new ByteArrayOutputStream();
			wire.write(read());
			int length = read();
			wire.write(length);
			if ((length &= 0x7F) == 126) {
				int high = read(), low = read();
				wire.write(high);
				wire.write(low);
				length = high << 8 | low;
			}
			for (int i = 0; i < 4 + length; i++) wire.write(read());
			byte[] payload = clientPayload(wire.toByteArray());
			Message2 m = WsFrameFactory.create(payload[1] & 0xFF);
			m.decode(payload, new WsSession());
			return m;
		}

		void write(Message2 m) throws Exception {
			byte[] frame = serverFrame(2, m.encode(new WsSession()));
			if (key != null) outCipher.process(ByteBuffer.wrap(frame), key);
			out.write(frame);
		}
	}

	static void serve(Socket socket, boolean offerKey) throws Exception {
		Peer peer = new Peer(socket);
		StringBuilder request = new StringBuilder();
		while (!request.toString().endsWith("\r\n\r\n")) request.append((char) peer.read());
		String key = request.toString().replaceAll("(?s).*Sec-WebSocket-Key: (\\S+).*", "$1");
		String accept = Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1")
				.digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes()));
		peer.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
				+ accept + "\r\n\r\n").getBytes());
		assertEquals(0, peer.readMessage().getCode());
		if (offerKey) {
			CipherContext rsa = new CipherContext(0, true);
			WsSession session = new WsSession();
			IoChannel holder = new IoChannel("server", new WsHandshake());
			holder.setListener(session);
			peer.write(rsa.createKeyPacket(0, holder));
			KeyedDataPacket x02 = (KeyedDataPacket) peer.readMessage();
			assertEquals(session.sessionId, x02.sequence);
			byte[] rc4 = rsa.decrypt(x02.sequence, x02.data);
			ShortPairPacket x03 = new ShortPairPacket();
			x03.code = 200;
			x03.status = x02.port;
			peer.write(x03);
			assertEquals(x02.port, ((RandomPacket) peer.readMessage()).token);
			RandomPacket x04 = new RandomPacket();
			x04.token = x02.port;
			peer.write(x04);
			peer.key = rc4; // both sides encrypt what follows their X04
		} else {
			PublicKeyPacket none = new PublicKeyPacket();
			none.publicKey = new byte[0];
			peer.write(none);
		}
		ShortValuePacket x33 = (ShortValuePacket) peer.readMessage();
		x33.value++;
		peer.write(x33);
		peer.in.read();
	}

	@After public void stop() {
		engine.shutdown();
		TinaBaseService.running = false;
	}

	void exchange(boolean offerKey) throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			try (ServerSocket s = server; Socket socket = s.accept()) {
				serve(socket, offerKey);
			} catch (Throwable e) {
				events.add("server " + e);
			}
		});
		thread.start();
		TinaBaseService.running = true;
		engine.startWorker();
		Client client = new Client("ws://127.0.0.1:" + server.getLocalPort() + "/");
		engine.submitOrdered(new TinaIoChannel(client, new WsHandshake()), false);
		assertEquals("handshake " + (offerKey ? "ENCRYPTED" : "PLAIN"), events.poll(10, TimeUnit.SECONDS));
		assertEquals("X33 43", events.poll(10, TimeUnit.SECONDS));
		client.disconnect();
		thread.join(5000);
	}

	@Test public void exchangesAnRc4KeyThenTalksEncrypted() throws Exception {
		exchange(true);
	}

	@Test public void staysPlainWhenTheServerOffersNoKey() throws Exception {
		exchange(false);
	}
}
