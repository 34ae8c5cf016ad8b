package com.pelnelor.tina.net.protocol.websocket.session;

import base.tina.external.io.ChainLink;
import base.tina.external.io.DecodeState;
import base.tina.external.io.HandleResult;
import base.tina.external.io.IoChannel;
import base.tina.external.io.IoUtil;
import base.tina.external.io.SocketState;

import com.pelnelor.tina.cipher.rc4.Rc4Filter;
import com.pelnelor.tina.net.cipher.message.frame.WsFrame;
import com.pelnelor.tina.protocol.TextPayload;
import com.pelnelor.tina.websocket.WsCommandFilter;
import com.pelnelor.tina.websocket.WsSession;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Random;

/**
 * The WebSocket client link (RFC 6455) of a tina channel; it builds the whole chain around itself:
 * messages and control packets (WsControlFilter, WsCommandFilter) → frames → bytes here → RC4 (Rc4Filter).
 * Outbound, the handshake's TextPayload becomes the HTTP Upgrade request and each frame is masked. Inbound,
 * the 101 answer is checked, opens the socket state and becomes a TextPayload (code 256); then each frame, masked or not, is read,
 * taking only the bytes it needs so that the rest of a read stays for the next frame.
 */
public final class WsHandshake extends ChainLink {

	/** Set in {@link WsSession#payloadLength} once the server accepted the upgrade. */
	public static final int UPGRADED = 0x030C;

	private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

	private final Random random = new SecureRandom();

	public WsHandshake() {
		super("ws-handshake");
		new WsCommandFilter(this);
		new Rc4Filter(this);
	}

	@Override
	public HandleResult evaluate(IoChannel conn, Object input) {
		return input instanceof TextPayload || input instanceof WsFrame ? HandleResult.HANDLED : HandleResult.NOT_OK;
	}

	@Override
	public Object handle(IoChannel conn, Object input, HandleResult cr) {
		WsSession ws = (WsSession) conn.getListener();
		return ByteBuffer.wrap(input instanceof WsFrame ? encodeFrame((WsFrame) input) : upgradeRequest(conn.name, ws));
	}

	private byte[] upgradeRequest(String url, WsSession ws) {
		String[] parts = IoUtil.splitURL(url);
		if (ws.host == null) {
			ws.host = parts[1] + (parts[2] == null ? "" : ":" + parts[2]);
		}
		if (ws.resource == null) {
			ws.resource = (parts[3] == null ? "/" : parts[3]) + (parts[4] == null ? "" : parts[4]);
		}
		StringBuilder request = new StringBuilder("GET ").append(ws.resource).append(" HTTP/1.1\r\n")
				.append("Host: ").append(ws.host).append("\r\n")
				.append("Upgrade: websocket\r\nConnection: Upgrade\r\n")
				.append("Sec-WebSocket-Key: ").append(ws.secKey).append("\r\n")
				.append("Sec-WebSocket-Version: ").append(ws.wsVersion).append("\r\n");
		if (ws.origin != null) {
			request.append("Origin: ").append(ws.origin).append("\r\n");
		}
		if (ws.protocol != null) {
			request.append("Sec-WebSocket-Protocol: ").append(ws.protocol).append("\r\n");
		}
		return request.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII);
	}

	private byte[] encodeFrame(WsFrame frame) {
		int length = frame.payload == null ? 0 : frame.payload.length;
		int extra = length < 126 ? 0 : length < 0x10000 ? 2 : 8;
		byte[] out = new byte[6 + extra + length];
		out[0] = (byte) (0x80 | frame.opcode & 0xF);
		out[1] = (byte) (0x80 | (extra == 0 ? length : extra == 2 ? 126 : 127));
		if (extra == 2) {
			IoUtil.writeShort(length, out, 2);
		} else if (extra == 8) {
			IoUtil.writeLong(length, out, 2);
		}
		byte[] mask = new byte[4];
		random.nextBytes(mask);
		System.arraycopy(mask, 0, out, 2 + extra, 4);
		for (int i = 0; i < length; i++) {
			out[6 + extra + i] = (byte) (frame.payload[i] ^ mask[i & 3]);
		}
		return out;
	}

	@Override
	public HandleResult evaluateBack(IoChannel conn, Object input) {
		if (!(input instanceof ByteBuffer)) {
			return HandleResult.NOT_OK;
		}
		WsSession ws = (WsSession) conn.getListener();
		ByteBuffer in = (ByteBuffer) input;
		if (!DecodeState.DECODED_HANDSHANKE.equals(ws.decodeState)) {
			while (in.hasRemaining()) {
				ws.buffer.put(in.get());
				if (endsHeaders(ws.buffer)) {
					checkUpgrade(ws);
					return HandleResult.HANDLED;
				}
			}
			return HandleResult.NEED_DATA;
		}
		while (in.hasRemaining()) {
			int need = frameSize(ws.buffer);
			if (need > ws.buffer.capacity()) {
				ByteBuffer bigger = ByteBuffer.allocate(need);
				ws.buffer.flip();
				ws.buffer = bigger.put(ws.buffer);
			}
			int n = Math.min(need - ws.buffer.position(), in.remaining());
			ws.buffer.put(in.array(), in.arrayOffset() + in.position(), n);
			in.position(in.position() + n);
			if (ws.buffer.position() == frameSize(ws.buffer)) {
				ws.frame = decodeFrame(ws.buffer);
				ws.buffer.clear();
				return HandleResult.OK;
			}
		}
		return HandleResult.NEED_DATA;
	}

	@Override
	public Object handleBack(IoChannel conn, Object input, HandleResult cr) {
		WsSession ws = (WsSession) conn.getListener();
		if (HandleResult.HANDLED.equals(cr)) {
			String answer = new String(ws.buffer.array(), 0, ws.buffer.position(), StandardCharsets.US_ASCII);
			ws.buffer.clear();
			return new TextPayload(answer);
		}
		WsFrame frame = ws.frame;
		ws.frame = null;
		return frame;
	}

	private static boolean endsHeaders(ByteBuffer buffer) {
		int p = buffer.position();
		return p >= 4 && buffer.get(p - 4) == '\r' && buffer.get(p - 3) == '\n' && buffer.get(p - 2) == '\r' && buffer.get(p - 1) == '\n';
	}

	/** Accepts only a 101 answer whose Sec-WebSocket-Accept matches the key sent. */
	private static void checkUpgrade(WsSession ws) {
		String[] lines = new String(ws.buffer.array(), 0, ws.buffer.position(), StandardCharsets.US_ASCII).split("\r\n");
		String accept = null;
		for (String line : lines) {
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Accept")) {
				accept = line.substring(colon + 1).trim();
			}
		}
		String status[] = lines[0].split(" ");
		if (status.length < 2 || !status[1].equals("101") || !acceptFor(ws.secKey).equals(accept)) {
			throw new IllegalStateException("WebSocket upgrade refused: " + lines[0]);
		}
		ws.payloadLength = UPGRADED;
		ws.socketState = SocketState.NORMAL;
		ws.getCode();
	}

	static String acceptFor(String key) {
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			return Base64.getEncoder().encodeToString(sha1.digest((key + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII)));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Bytes the buffered frame needs in all, as far as its header tells yet. */
	private static int frameSize(ByteBuffer buffer) {
		int have = buffer.position();
		if (have < 2) {
			return 2;
		}
		int length = buffer.get(1) & 0x7F;
		int header = 2 + (length == 126 ? 2 : length == 127 ? 8 : 0) + ((buffer.get(1) & 0x80) != 0 ? 4 : 0);
		if (have < header) {
			return header;
		}
		if (length == 126) {
			length = IoUtil.readUnsignedShort(buffer.array(), 2);
		} else if (length == 127) {
			long wide = IoUtil.readLong(buffer.array(), 2);
			if (wide < 0 || wide > Integer.MAX_VALUE - header) {
				throw new IllegalStateException("WebSocket frame too long: " + wide);
			}
			length = (int) wide;
		}
		return header + length;
	}

	private static WsFrame decodeFrame(ByteBuffer buffer) {
		WsFrame frame = new WsFrame();
		byte[] bytes = buffer.array();
		frame.opcode = bytes[0] & 0xF;
		int length = bytes[1] & 0x7F;
		int offset = length == 126 ? 4 : length == 127 ? 10 : 2;
		if ((bytes[1] & 0x80) != 0) {
			frame.mask = new byte[4];
			System.arraycopy(bytes, offset, frame.mask, 0, 4);
			offset += 4;
		}
		frame.payload = new byte[buffer.position() - offset];
		System.arraycopy(bytes, offset, frame.payload, 0, frame.payload.length);
		frame.length = frame.payload.length;
		return frame;
	}
}
