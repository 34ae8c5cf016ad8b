/*
 * Request with code -4073 that locks an IoChannel and then closes it.
 */
package base.tina.external.io.nio.socket;

import base.tina.external.io.IoChannel;
import base.tina.external.io.IoRequest;

import java.io.IOException;

public final class ClosingTask extends IoRequest {

	public ClosingTask(IoChannel ses) {
		super(ses);
	}

	@Override
	public final int getCode() {
		return -4073;
	}

	@Override
	public final void connect() throws IOException {
		// Raise the channel flag before closing it.
		while (!channel.locked.get()) {
			if (channel.locked.compareAndSet(false, true)) {
				break;
			}
		}
		channel.close(false);
	}
}
