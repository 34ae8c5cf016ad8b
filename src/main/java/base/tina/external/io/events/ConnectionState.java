package base.tina.external.io.events;

/**
 * State of a session's connection.
 */
public enum ConnectionState {
	UNKNOWN, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, RESET
}
