package base.tina.core.log;

import android.util.Log;

/**
 * The log of the tina layers and the push SDK, over android.util.Log.
 */
public final class TinaLog {

	private TinaLog() {
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void error(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
	}
}
