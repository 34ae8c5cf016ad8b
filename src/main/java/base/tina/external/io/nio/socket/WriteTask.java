/*
 * Request with code -4076 that either opens a connection or writes one payload. Built from a URL,
 * it has no channel, so connect opens a ChannelHandle under a ConnectTimeoutTask, then creates the
 * IoChannel, starts a ReadTask on it and queues the channel. Built from a channel, it encodes the
 * attachment through the channel's tail chain and writes all of it. On failure it records the
 * error, locks the channel, queues it and rethrows. Session.handles treats this code with a null
 * channel as a reset.
 */
package base.tina.external.io.nio.socket;

import base.tina.flow.WakeMode;
import base.tina.external.io.ChainLink;
import base.tina.external.io.IoChannel;
import base.tina.external.io.IoClient;
import base.tina.external.io.IoRequest;
import base.tina.external.io.events.Openable;

import java.io.EOFException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SocketChannel;

public final class WriteTask extends IoRequest {

	public volatile boolean connected;

	final String marker = "bST";

	private ChannelHandle channel2;

	/**
	 * 已连接
	 * 
	 * @param chan
	 *            会话
	 * @param attach
	 *            待发送的任务
	 */
	public WriteTask(IoChannel chan, Object attach) {
		super(chan.hashCode(), chan, attach);
	}

	/**
	 * 需要连接
	 * 
	 * @param connectURL
	 *            连接地址
	 * @param head
	 *            会话处理器链
	 */
	public WriteTask(String connectURL, ChainLink head) {
		super(connectURL, head);
	}

	@Override
	public final int getCode() {
		return -4076;
	}

	@Override
	public final void connect() {
		try {
			if (channel == null) {
				channel2 = new ChannelHandle();
				channel2.openChannel();
				// Add a timeout count for the connecting.
				ConnectTimeoutTask timeout = new ConnectTimeoutTask(this);
				// The timeout is submitted before the blocking connect so that it can abort a
				// connect that hangs.
				scheduler.submit(timeout, getState());
				channel2.connect(url);
				// Only an open and connected socket goes on; otherwise the task ends with no
				// channel.
				if (channel2.isOpen()) {
					connected = true;
					// Assigned the channel.
					ChannelHandle stream = channel2;
					channel = new IoChannel(url, chain);
					channel.setAttribute(IoClient.class.getName(), client);
					channel.setStream((Openable) stream);
					// The new channel is paused and given this task's state as its code before its
					// ReadTask is submitted and the channel is queued.
					channel.pause();
					channel.setCode(getState());
					ReadTask next = new ReadTask(channel);
					scheduler.submit(next, getState());
					enqueueWith(channel, WakeMode.WAKE_UP);
				}
			} else synchronized (channel) { // one write at a time on a channel
				// locked is raised by ClosingTask or after a failed write, so later writes on that
				// channel fail here.
				if (channel.locked.get()) {
					throw new NotYetConnectedException();
				}
				// The tail chain encodes the attachment; a null result means there is nothing to
				// send.
				Object value = channel.tail.dispatch(channel, attachment);
				if (value != null) {
					// When the result equals channel.buffer, it is written as is and must already
					// be flipped. A byte array or ByteBuffer is copied in and flipped; more bytes
					// than the buffer has room for raise BufferOverflowException.
					if (!value.equals(channel.buffer)) {
						if (value instanceof byte[]) {
							channel.buffer.put((byte[]) value);
						} else if (value instanceof ByteBuffer) {
							channel.buffer.put((ByteBuffer) value);
						} else {
							throw new UnsupportedOperationException();
						}
						((Buffer) channel.buffer).flip();
					}
					SocketChannel stream = ((ChannelHandle) channel.getStream()).openChannel();
					int totalBytes;
					// Loop until all data is written.
					do {
						Exception cause = null;
						totalBytes = -1;
						try {
							totalBytes = stream.write(channel.buffer);
						} catch (Exception exc) {
							cause = exc;
						}
						if (totalBytes < 0) {
							cause = new EOFException("session write EOF!");
						}
						// On error the channel records the cause, is locked and queued, and the
						// cause is rethrown; the buffer is not cleared.
						if (cause != null) {
							channel.setError(cause);
							channel.lock();
							enqueue(channel);
							throw cause;
						}
					} while (totalBytes >= 0 && channel.buffer.hasRemaining());
					((Buffer) channel.buffer).clear();
				} else if (attachment == null) {
					// A null result is an error only when there was no attachment; otherwise
					// nothing is written.
					throw new NullPointerException("SocketTask toWrite is NULL!");
				}
			}
		} catch (Throwable exc) {
			throw rethrow(exc);
		}
	}

	@Override
	public final void unlink() {
		// Closes the connecting socket only when this task created one and isExecutable holds.
		if (channel2 != null && isExecutable()) {
			try {
				channel2.close(false);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				channel2.unlink();
			}
		}
		super.unlink();
	}
	
	/**
	 * Closes the socket that is still connecting; the connect then fails.
	 */
	public final void abort() {
		if (channel2 != null) {
			channel2.unlink();
		}
	}

	@Override
	public final void cancel() {
		repeating = true;
		super.cancel();
	}

	// Rethrows any throwable unchanged without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased cast throws the throwable unchanged; the return type only serves throw
		// rethrow(exc).
		throw (T) thrown;
	}

}
