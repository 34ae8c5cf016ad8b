package base.tina.external.io.transport.nio.socket;

import base.tina.external.io.ChainLink;
import base.tina.external.io.IoChannel;
import base.tina.external.io.IoOp;
import base.tina.external.io.IoRequest;
import base.tina.external.io.events.RequestSource;
import base.tina.external.io.nio.socket.ClosingTask;
import base.tina.external.io.nio.socket.WriteTask;

/**
 * Creates the socket requests: a connecting WriteTask, a WriteTask on an open channel, or a ClosingTask.
 */
public final class SocketTaskFactory implements RequestSource {

	private static final SocketTaskFactory INSTANCE = new SocketTaskFactory();

	public static SocketTaskFactory getInstance() {
		return INSTANCE;
	}

	@Override
	public IoRequest create(String url, ChainLink chain, IoOp op) {
		return op == IoOp.READ_WRITE ? new WriteTask(url, chain) : null;
	}

	@Override
	public IoRequest create(IoChannel channel, Object attachment, IoOp op) {
		switch (op) {
		case WRITE:
			return new WriteTask(channel, attachment);
		case CLOSE:
			return new ClosingTask(channel);
		default:
			return null;
		}
	}
}
