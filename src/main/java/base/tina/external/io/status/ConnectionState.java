package base.tina.external.io.status;

/**
 * State of a session's connection.
 */
public enum ConnectionState {
	UNKNOWN, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, RESET
}
