/*
 * Converts between application messages and WebSocket frames. On the way out, a Message2 is
 * encoded into a binary or text frame, while Packets and frames pass by untouched. On the way in,
 * a frame is unmasked, and a data frame with an opcode below 8 becomes the Message2 chosen by its
 * second payload byte. The constructor also links a WsControlFilter after this filter, which
 * handles Packets and control frames.
 */
package com.pelnelor.tina.websocket;

import base.tina.external.io.ChainLink;
import base.tina.external.io.HandleResult;
import base.tina.external.io.IoChannel;

import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.net.ws.message.Packet;
import com.pelnelor.tina.net.cipher.message.frame.WsFrame;
import com.pelnelor.tina.protocol.WsFrameFactory;

public final class WsCommandFilter extends ChainLink {

	public WsCommandFilter(ChainLink upper){
		this("ws-command-filter");
		linkAfter(upper);
		new WsControlFilter(this);
	};
	
	private WsCommandFilter(String name){super(name);};
	
	@Override public HandleResult evaluate(IoChannel conn, Object content) {		
		if (content == null) {
			return HandleResult.NOT_OK;
		}
		if (content instanceof Message2) {
			return HandleResult.HANDLED;
		}
		if(content instanceof Packet || content instanceof WsFrame){
			return HandleResult.IGNORE;
		}
		return HandleResult.NOT_OK;
	}	

	@Override public HandleResult evaluateBack(IoChannel conn, Object frame) {
		if (frame == null){
			return HandleResult.NOT_OK;
			}
			// Data frames (opcode below 8) get HANDLED and are decoded here; control frames
			// (opcode 8 and up) get OK.
			return (frame instanceof WsFrame) ? ((WsFrame) frame)
					.opcode < 8 ? HandleResult.HANDLED : HandleResult.OK
					: HandleResult.NOT_OK;
	}

	@Override public Object handle(IoChannel conn, Object content, HandleResult hresult) {
		Message2 msg = (Message2) content;
		WsFrame wsFrame = new WsFrame();
		WsSession wsSession = (WsSession) conn.getListener();
		wsFrame.payload = msg.encode(wsSession);
		wsFrame.length = wsFrame.payload == null ? 0 : wsFrame.payload.length;		
		// Only the low four bits count: a message opcode of 0x10 has low bits 0 and gives frame
		// opcode 2, while any non-zero low bits give 1 (text).
		if((msg.opcode & 0xF) == 0){
			wsFrame.opcode = 2;//binary
		}else if((msg.opcode & 0xF) != 0){
			wsFrame.opcode = 1;
		}
		return wsFrame;
	}

	@Override public Object handleBack(IoChannel conn, Object content, HandleResult hresult) {
		WsFrame frame = (WsFrame) content;
		final byte[] data = frame.payload;
		if (frame.mask != null) {
			// Unmasks in place, cycling through the 4-byte mask; byte 5 uses mask[5 & 3], which is
			// mask[1].
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) (data[i] ^ frame.mask[i & 3]);
			}
		}
		// Needs at least two bytes because data[1] picks the message type; if the factory has no
		// type for that byte, the frame itself is returned.
		if (HandleResult.HANDLED.equals(hresult) && data.length > 1) {
			Message2 message = WsFrameFactory.create(data[1] & 0xFF);
			WsSession session = (WsSession) conn.getListener();
			if (message != null) {
				message.decode(data, session);
				content = message;
			} 
		}
		return content;
	}

}
