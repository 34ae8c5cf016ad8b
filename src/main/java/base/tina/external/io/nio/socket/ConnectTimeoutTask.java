/*
 * Timed task tied to one connecting WriteTask; when it runs, it aborts that write if the write's
 * channel is still not open.
 */
package base.tina.external.io.nio.socket;

import base.tina.timer.TimedTask;

public final class ConnectTimeoutTask extends TimedTask {

	private final WriteTask owner;

	public ConnectTimeoutTask(WriteTask tsk) {
		super(15);
		owner = tsk;
	}

	@Override
	public final int getCode() {
		return -4075;
	}

	@Override
	public final void unlink() {
		super.unlink();
	}

	@Override
	protected final boolean isReady() {
		// Abort the write task if its channel is not open yet.
		if (owner.channel == null || owner.channel.getStream() == null || !owner.channel.getStream().isOpen()) {
			owner.abort();
		}
		return true;
	}

}
