/*
 * Repeating read request with code -4074, the code Session.handles treats as a failed read. Each
 * run reads once from the channel's socket into a 1460-byte buffer, feeds the bytes to the
 * channel's head chain and queues any Job that comes back.
 */
package base.tina.external.io.nio.socket;

import base.tina.flow.Job;
import base.tina.flow.WakeMode;
import base.tina.external.io.IoChannel;
import base.tina.external.io.IoRequest;

import java.io.EOFException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.TimeoutException;

public final class ReadTask extends IoRequest {

	/**
	 * 读缓存(Heap),1460字节.
	 */
	public ByteBuffer readBuffer;

	public ReadTask(IoChannel chan) {
		super(chan);
		readBuffer = ByteBuffer.allocate(1460);
		repeating = true;
	}

	@Override
	public final int getCode() {
		return -4074;
	}

	@Override
	public final void connect() throws IOException, TimeoutException {
		SocketChannel stream = ((ChannelHandle) channel.getStream()).openChannel();
		// Blocking read: -1 means the peer closed and 0 means nothing was read, and both raise.
		// Any positive count is dispatched.
		int total = stream.read(readBuffer);
		switch (total) {
		case -1: {
			throw new EOFException("BlockConnection Read EOF!");
		}
		case 0: {
			throw new TimeoutException("BlockConnect Read time out");
		}
		default: {
			((Buffer) readBuffer).flip();
			// Each dispatchBack call must consume bytes from the buffer, or this loop does not
			// end.
			while (readBuffer.hasRemaining()) {
				Object value = channel.head.dispatchBack(channel, readBuffer);
				// Only Job results are queued, with a wake-up; other values are dropped.
				if (value != null && value instanceof Job) {
					enqueueWith((Job) value, WakeMode.WAKE_UP);
				}
			}
			((Buffer) readBuffer).clear();			
		}
		}		
	}

	@Override
	public final void unlink() {
		((Buffer) readBuffer).clear();
		readBuffer = null;
		super.unlink();
	}

	@Override
	public final void cancel() {
		// Keeps the task marked repeating and waiting before the base cancel runs.
		repeating = true;
		waiting = true;
		super.cancel();
	}

}
