/*
 * Owns one blocking SocketChannel for the socket tasks. openChannel creates the channel or reuses
 * an open one, connect resolves the host and port from a URL and connects, and unlink closes and
 * drops the channel. close(true) only raises a closing flag that makes later connect calls fail,
 * while close(false) closes the channel. Checked exceptions from socket calls leave unchecked
 * through rethrow.
 */
package base.tina.external.io.nio.socket;

import base.tina.flow.Chainable;
import base.tina.external.io.IoUtil;
import base.tina.external.io.events.Openable;
import base.tina.external.io.transport.nio.HostUnresolvedException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;

public final class ChannelHandle implements Chainable, Openable {

	private SocketChannel channel;

	/**
	 * Set by close(true); it is volatile so that a connect running on another thread sees it.
	 */
	private volatile boolean closing;

	public ChannelHandle() {
		System.setProperty("java.net.preferIPv6Addresses", "false");
	}

	@Override
	public final void close(boolean reset) throws IOException {
		if (reset) {
			closing = true;
		} else {
			if (channel != null) {
				channel.close();
			}
		}
	}
	
	@Override
	public final boolean isOpen() {
		// Before openChannel or after unlink this throws NullPointerException; otherwise it is
		// true only when the channel is both open and connected.
		if (channel == null) {
			throw new NullPointerException();
		} else {
			return channel.isOpen() ? channel.isConnected() : false;			
		}		
	}
	
	public final boolean connect(String url) {
		try {
			if (closing) {
				throw new IllegalStateException();
			}
			// parts[1] is the host and parts[2] the port. The URL must therefore split into at
			// least three parts with a numeric port, or the array access or parseInt throws.
			String[] parts = IoUtil.splitURL(url);
			long start = System.currentTimeMillis();
			InetSocketAddress addr = new InetSocketAddress(parts[1], Integer.parseInt(parts[2]));
			if (addr.isUnresolved()) {
				throw new HostUnresolvedException(parts[1]);
			}
			channel = openChannel();
			// In blocking mode, connect returns only after the connection is made, or it throws.
			return channel.connect(addr);
		} catch (Throwable exc) {
			throw rethrow(exc);
		}
	}

	public final SocketChannel openChannel() {
		// A missing or closed channel is replaced by a new blocking channel.
		if (channel != null && channel.isOpen()) {
			return channel;
		} else {
			try {
				channel = SocketChannel.open();
				channel.configureBlocking(true);
				Socket socket = channel.socket();
				socket.setTcpNoDelay(true);
				// Linger on with a zero timeout makes close discard unsent data and reset the
				// connection.
				socket.setSoLinger(true, 0);
				// SO_TIMEOUT is given in milliseconds.
				socket.setSoTimeout(900000);
			} catch (Throwable exc) {
				throw rethrow(exc);
			}
			return channel;
		}		
	}
	
	@Override
	public final void unlink() {
		try {
			// Errors from close are ignored so that channel is always set to null.
			close(false);
		} catch (Exception exc) {}
		channel = null;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	// Rethrows any throwable unchanged without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable leaves unchanged, checked or not. The
		// RuntimeException return type only lets callers write throw rethrow(exc).
		throw (T) thrown;
	}

}
