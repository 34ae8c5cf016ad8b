package base.tina.external.io.events;

import base.tina.external.io.IoChannel;
import base.tina.external.io.IoRequest;

/**
 * Handles the session's events beyond connecting: a failed connection and the handshake reply.
 */
public interface SessionHandler {

	/**
	 * The connect or write request failed without a channel.
	 */
	public void onReset(IoRequest request);

	public void onHandshakeResponse(IoChannel channel);
}
