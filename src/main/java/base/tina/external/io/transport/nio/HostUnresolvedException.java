package base.tina.external.io.transport.nio;

import java.io.IOException;

/**
 * The host of an address could not be resolved.
 */
public class HostUnresolvedException extends IOException {

	public HostUnresolvedException(String host) {
		super(host);
	}
}
