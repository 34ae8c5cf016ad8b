package base.tina.external.io.events;

import base.tina.external.io.IoChannel;

/**
 * Told when a session's channel connects or disconnects.
 */
public interface ConnectionListener {

	public void onConnected(IoChannel channel);

	public void onDisconnected(IoChannel channel);
}
