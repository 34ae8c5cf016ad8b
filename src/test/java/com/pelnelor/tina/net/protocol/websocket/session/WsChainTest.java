package com.pelnelor.tina.net.protocol.websocket.session;

import static org.junit.Assert.*;

import base.tina.external.encrypt.StreamCipher;
import base.tina.external.io.IoChannel;
import base.tina.external.io.SocketState;

import com.pelnelor.tina.net.crypto.EncryptState;
import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.protocol.PingFrame;
import com.pelnelor.tina.protocol.RandomPacket;
import com.pelnelor.tina.protocol.RawPayload;
import com.pelnelor.tina.protocol.ShortValuePacket;
import com.pelnelor.tina.protocol.TextPayload;
import com.pelnelor.tina.websocket.WsSession;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The chain WsHandshake builds, driven as the socket tasks drive it (no socket). */
public class WsChainTest {

	final WsSession ws = new WsSession();
	final IoChannel channel = new IoChannel("ws://127.0.0.1:5226/push", new WsHandshake());
	{
		ws.init();
		channel.setListener(ws);
	}

	/** What the write task sends. */
	byte[] send(Object message) {
		ByteBuffer out = (ByteBuffer) channel.tail.dispatch(channel, message);
		return Arrays.copyOfRange(out.array(), out.position(), out.limit());
	}

	/** What the read task hands on, one read. */
	List<Object> read(byte[]... parts) {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (byte[] p : parts) all.write(p, 0, p.length);
		ByteBuffer in = ByteBuffer.wrap(all.toByteArray());
		List<Object> got = new ArrayList<>();
		while (in.hasRemaining()) {
			Object value = channel.head.dispatchBack(channel, in);
			if (value != null) got.add(value);
		}
		return got;
	}

	public static byte[] serverFrame(int opcode, byte[] payload) {
		ByteBuffer b = ByteBuffer.allocate(payload.length + 4).put((byte) (0x80 | opcode));
		if (payload.length < 126) b.put((byte) payload.length);
		else b.put((byte) 126).putShort((short) payload.length);
		return Arrays.copyOf(b.put(payload).array(), b.position());
	}

	/** The payload of a masked client frame. */
	public static byte[] clientPayload(byte[] wire) {
		assertTrue("client frames are masked", (wire[1] & 0x80) != 0);
		int length = wire[1] & 0x7F, at = length == 126 ? 4 : 2;
		if (length == 126) length = ByteBuffer.wrap(wire, 2, 2).getShort() & 0xFFFF;
		byte[] p = new byte[length];
		for (int i = 0; i < length; i++) p[i] = (byte) (wire[at + 4 + i] ^ wire[at + (i & 3)]);
		return p;
	}

	static byte[] x33(int value) {
		ShortValuePacket p = new ShortValuePacket();
		p.value = value;
		return p.encode(null);
	}

	List<Object> upgrade(byte[]... more) {
		String answer = "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
				+ WsHandshake.acceptFor(ws.secKey) + "\r\n\r\n";
		byte[][] parts = Arrays.copyOf(new byte[][] {answer.getBytes(StandardCharsets.US_ASCII)}, 1 + more.length);
		System.arraycopy(more, 0, parts, 1, more.length);
		return read(parts);
	}

	@Test public void upgradesThenFramesMessagesBothWays() {
		String request = new String(send(new TextPayload()), StandardCharsets.US_ASCII);
		assertTrue(request, request.startsWith("GET /push HTTP/1.1\r\nHost: 127.0.0.1:5226\r\n"));
		assertTrue(request.contains("\r\nSec-WebSocket-Key: " + ws.secKey + "\r\nSec-WebSocket-Version: 13\r\n"));
		assertTrue(request.endsWith("\r\n\r\n"));

		List<Object> got = upgrade(serverFrame(2, x33(0x1234)));
		assertEquals(256, ((TextPayload) got.get(0)).getCode());
		assertEquals(WsHandshake.UPGRADED, ws.payloadLength);
		assertEquals(0x1234, ((ShortValuePacket) got.get(1)).value);

		ShortValuePacket out = new ShortValuePacket();
		out.value = 7;
		byte[] wire = send(out);
		assertEquals(0x82, wire[0] & 0xFF); // final binary frame
		assertArrayEquals(x33(7), clientPayload(wire));
	}

	@Test public void readsSplitAndControlFramesAndClosesInTurn() {
		upgrade();
		assertEquals(SocketState.NORMAL, ws.socketState);
		byte[] big = new byte[300];
		big[1] = 0x34;
		big[5] = 10; // ByteArrayPacket: id 10, payload length 0
		byte[] frame = serverFrame(2, big);
		assertTrue(read(Arrays.copyOf(frame, 3)).isEmpty());
		assertEquals(0x34, ((Message2) read(Arrays.copyOfRange(frame, 3, frame.length)).get(0)).getCode());

		assertEquals(258, ((PingFrame) read(serverFrame(9, new byte[] {1})).get(0)).getCode());
		assertEquals(SocketState.PONG, ws.socketState);
		read(serverFrame(10, new byte[0]));
		assertEquals(257, ((RawPayload) read(serverFrame(8, new byte[0])).get(0)).getCode());
		assertEquals(SocketState.CLOSE_WAIT, ws.socketState); // the server closes first: answer it
		byte[] close = send(new RawPayload(null));
		assertEquals(0x88, close[0] & 0xFF);
		assertEquals(0, clientPayload(close).length);
		read(serverFrame(8, new byte[0]));
		assertEquals(SocketState.CLOSED, ws.socketState);
	}

	@Test(expected = IllegalStateException.class) public void refusesAnAnswerOtherThan101() {
		send(new TextPayload());
		read("HTTP/1.1 403 Forbidden\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
	}

	@Test public void rc4SwitchesEachDirectionOnRequest() {
		upgrade();
		byte[] key = "0123456789abcdef".getBytes(), next = "fedcba9876543210".getBytes();
		ws.setSequence(9);
		ws.setPendingKey(key);
		RandomPacket x04 = new RandomPacket();
		x04.token = 9;
		assertEquals(4, clientPayload(send(x04))[1]); // sent plain, then the way out is encrypted
		assertEquals(EncryptState.ENCRYPTED, ws.getEncryptState());

		StreamCipher server = new StreamCipher();
		byte[] wire = send(new ShortValuePacket());
		server.process(ByteBuffer.wrap(wire), key);
		assertEquals(0x33, clientPayload(wire)[1]);

		ws.setPendingKey(next);
		ws.requestKeyChange();
		wire = send(new ShortValuePacket()); // still under the old key
		server.process(ByteBuffer.wrap(wire), key);
		assertEquals(0x33, clientPayload(wire)[1]);
		wire = send(new ShortValuePacket());
		new StreamCipher().process(ByteBuffer.wrap(wire), next);
		assertEquals(0x33, clientPayload(wire)[1]);

		assertEquals(EncryptState.PLAIN, ws.getInState());
		RandomPacket answer = (RandomPacket) read(serverFrame(2, x04.encode(new WsSession()))).get(0);
		assertEquals(9, answer.token);
		byte[] secret = serverFrame(2, x33(5));
		StreamCipher out = new StreamCipher();
		out.process(ByteBuffer.wrap(secret), next);
		assertEquals(5, ((ShortValuePacket) read(secret).get(0)).value);
		assertEquals(EncryptState.ENCRYPTED, ws.getInState());
	}
}
