/*
 * Turns Packets into WebSocket frames and turns incoming frames into ping, pong or close packets,
 * updating the session's socketState on both paths. Closing works as a small state machine.
 * Sending a close frame moves the session to CLOSE_WAIT. A close frame received while in
 * CLOSE_WAIT moves it to CLOSED, and one received in any other state except CLOSED moves it to
 * CLOSE_WAIT.
 */
package com.pelnelor.tina.websocket;

import base.tina.external.io.ChainLink;
import base.tina.external.io.HandleResult;
import base.tina.external.io.IoChannel;
import base.tina.external.io.SocketState;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.net.ws.message.Packet;
import com.pelnelor.tina.net.cipher.message.frame.WsFrame;
import com.pelnelor.tina.protocol.PingFrame;
import com.pelnelor.tina.protocol.PongFrame;
import com.pelnelor.tina.protocol.RawPayload;
import com.pelnelor.tina.protocol.TextPayload;

public final class WsControlFilter extends ChainLink {

	public WsControlFilter(ChainLink upper){
		this("ws-control-filter");
		linkAfter(upper);
	};
	
	private WsControlFilter(String name){super(name);};
	
	@Override public HandleResult evaluate(IoChannel conn, Object content) {
		if (content == null) {
			return HandleResult.NOT_OK;
		}
		if (content instanceof Message2) {
			return HandleResult.OK;
		}
		// TextPayload is tested before Packet, so it gets IGNORE even if it is also a Packet.
		if (content instanceof TextPayload) {
			return HandleResult.IGNORE;
		}
		if (content instanceof Packet) {
			return HandleResult.HANDLED;
		}
		return HandleResult.NOT_OK;
	}

	@Override public HandleResult evaluateBack(IoChannel conn, Object frame) {
		if (frame == null)
			return HandleResult.NOT_OK;
		return (frame instanceof WsFrame) ? HandleResult.HANDLED : HandleResult.NOT_OK;
	}

	@Override
	public Object handle(IoChannel conn, Object in, HandleResult hresult) {
		final Packet packet = (Packet) in;
		final WsSession wss = (WsSession) conn.getListener();
		WsFrame frame = new WsFrame();
		frame.payload = packet.getData();
		frame.length = frame.payload == null ? 0 : frame.payload.length;
		frame.opcode = packet.getOpcode();
		// Opcode 10 (pong) and any non-control opcode set NORMAL, 9 (ping) sets PING, and 8
		// (close) sets CLOSE_WAIT.
		switch (frame.opcode & 0xF) {
		case 10:
			wss.socketState = SocketState.NORMAL;
			break;
		case 9:
			wss.socketState = SocketState.PING;
			break;
		case 8:
			wss.socketState = SocketState.CLOSE_WAIT;
			break;
		default:
			wss.socketState = SocketState.NORMAL;
			break;
		}
		return frame;
	}

	@Override public Object handleBack(IoChannel conn, Object in, HandleResult hresult) {
		Packet packet = null;
		WsFrame frame = (WsFrame) in;
		WsSession wss = (WsSession) conn.getListener();
		// Only opcodes 8, 9 and 10 yield a packet; any other frame returns null and resets the
		// state to NORMAL.
		switch (frame.opcode & 0xF) {
		case 9:
			packet = new PingFrame(frame.payload);
			wss.socketState = SocketState.PONG;
			break;
		case 10:
			// No break here: a pong falls into default, which sets NORMAL.
			packet = new PongFrame(frame.payload);
		default:
			wss.socketState = SocketState.NORMAL;
			break;
		// Although it comes after default, the switch still matches 8 here, because default only
		// takes values with no label of their own.
		case 8:
			packet = new RawPayload(frame.payload);
			// A close received in CLOSE_WAIT completes the close and sets CLOSED; a repeat close
			// while already CLOSED changes nothing.
			switch (wss.socketState) {
			case CLOSE_WAIT:
				wss.socketState = SocketState.CLOSED;
				break;
			case CLOSED:
				break;
			default:
				wss.socketState = SocketState.CLOSE_WAIT;
				break;
			}
			break;
			}
		return packet;
	}

}
