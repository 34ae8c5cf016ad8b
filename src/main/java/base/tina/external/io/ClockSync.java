package base.tina.external.io;

/**
 * Difference between the server's clock and this one, in milliseconds.
 */
public final class ClockSync {

	public static volatile long offset;

	private ClockSync() {
	}
}
