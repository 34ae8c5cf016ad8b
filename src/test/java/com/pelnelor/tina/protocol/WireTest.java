package com.pelnelor.tina.protocol;

import static org.junit.Assert.*;

import base.tina.external.io.IoUtil;
import base.tina.external.io.LongUtil;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.websocket.WsSession;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

public class WireTest {

	static final int[] COMMANDS = {0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x10, 0x11, 0x12, 0x13, 0x19, 0x20, 0x21,
			0x23, 0x24, 0x25, 0x26, 0x27, 0x31, 0x32, 0x33, 0x34, 0x35, 0xE1, 0xE2, 0xE4, 0xE5};

	private final WsSession session = new WsSession();

	/** Fills what a codec cannot encode without. */
	static Message2 sample(int command) {
		Message2 m = WsFrameFactory.create(command);
		if (m instanceof PublicKeyPacket) ((PublicKeyPacket) m).publicKey = new byte[] {1, 2, 3};
		if (m instanceof KeyedDataPacket) ((KeyedDataPacket) m).data = new byte[] {4, 5};
		if (m instanceof LengthPrefixedPacket) ((LengthPrefixedPacket) m).data = new byte[] {6};
		if (m instanceof AddressPacket) m.decode(new byte[] {0, 10, 0, 0, 56, 0x14, 0x6E}, 0, null);
		if (m instanceof ShortValuePacket) ((ShortValuePacket) m).value = 0xBEEF;
		return m;
	}

	@Test public void everyCodecEncodesAndDecodesItsFrame() {
		for (int command : COMMANDS) {
			Message2 out = sample(command);
			byte[] frame = out.encode(session);
			assertEquals(command, frame[1] & 0xFF);
			assertEquals(Message2.HEADER + out.getEncodedLength(), frame.length);
			assertEquals(out.getEncodedLength(), IoUtil.readInt(frame, 2));
			Message2 in = WsFrameFactory.create(frame[1] & 0xFF);
			in.decode(frame, session);
			assertEquals(command, in.getCode());
			byte[] again = in.encode(session);
			if (command != 0x04 && command != 0x10 && command != 0x11) { // random bytes, clock
				assertArrayEquals("X" + Integer.toHexString(command), frame, again);
			}
		}
		assertNull(WsFrameFactory.create(0x99));
		assertEquals(0xBEEF, ((ShortValuePacket) decode(sample(0x33))).value);
	}

	private Message2 decode(Message2 out) {
		byte[] frame = out.encode(session);
		Message2 in = WsFrameFactory.create(frame[1] & 0xFF);
		in.decode(frame, session);
		return in;
	}

	@Test public void addressesOfEachKindGiveTheRedirectUrl() {
		AddressPacket v4 = (AddressPacket) sample(0x05);
		assertEquals("ws://10.0.0.56:5230/", v4.getUrl());
		AddressPacket name = new AddressPacket();
		byte[] host = "push.local".getBytes();
		byte[] body = new byte[host.length + 3];
		body[0] = (byte) (0x80 | host.length);
		System.arraycopy(host, 0, body, 1, host.length);
		IoUtil.writeShort(443, body, host.length + 1);
		assertEquals(body.length, name.decode(body, 0, null));
		assertEquals("ws://push.local:443/", name.getUrl());
		AddressPacket v6 = new AddressPacket();
		byte[] six = new byte[19];
		six[0] = 0x40;
		six[16] = 1;
		IoUtil.writeShort(80, six, 17);
		v6.decode(six, 0, null);
		assertEquals("ws://[0:0:0:0:0:0:0:1]:80/", v6.getUrl());
		assertArrayEquals(six, Arrays.copyOfRange(decode(v6).encode(null), Message2.HEADER, Message2.HEADER + 19));
	}

	@Test public void lengthsLongsAndBlobsKeepTheirLayout() {
		for (int n : new int[] {0, 127, 128, 16383, 16384, 1 << 21}) {
			byte[] v = IoUtil.variableLength(n);
			assertEquals(n < 128 ? 1 : n < 16384 ? 2 : n < 1 << 21 ? 3 : 4, v.length);
			assertEquals(n, IoUtil.readVariableLength(ByteBuffer.wrap(v)));
		}
		assertEquals(-1L, LongUtil.convert(LongUtil.convert(-1L)));
		assertEquals(0x0102030405L, LongUtil.convert(LongUtil.convert(0x0102030405L)));
		assertEquals("00ff10", IoUtil.bin2Hex(IoUtil.hex2bin("00ff10")));

		KeyBlobPacket push = new KeyBlobPacket();
		push.id = 7;
		push.key = new byte[300];
		push.key[299] = 9;
		push.iv = new byte[] {1, 2};
		KeyBlobPacket got = (KeyBlobPacket) decode(push);
		assertEquals(300, got.key.length);
		assertEquals(9, got.key[299]);
		assertArrayEquals(push.iv, got.iv);

		LoginPacket login = new LoginPacket();
		login.sourceMac = 0xA1B2C3D4E5F6L;
		login.name = "1";
		login.title = "games";
		login.description = "d";
		login.extra = new byte[] {1};
		LoginPacket back = (LoginPacket) decode(login);
		assertEquals(0xA1B2C3D4E5F6L, back.sourceMac);
		assertEquals("games", back.title);
		assertEquals("d", back.description);

		FlagIntPacket x00 = new FlagIntPacket();
		assertEquals(Message2.HEADER, x00.encode(session).length);
		assertFalse(x00.isEncrypted());
	}
}
