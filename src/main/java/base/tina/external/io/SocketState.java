package base.tina.external.io;

/**
 * State of a WebSocket connection: open (NORMAL), a ping or pong under way, or closing and closed.
 */
public enum SocketState {
	CLOSED, NORMAL, PING, PONG, CLOSE_WAIT
}
