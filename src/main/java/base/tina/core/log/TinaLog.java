package base.tina.core.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The log of the tina layers and the push SDK, over android.util.Log; once given a folder, each line
 * also goes to that day's file there (a "lock" folder beside it is for the files' readers).
 */
public final class TinaLog {

	private static volatile File logDir;

	private TinaLog() {
	}

	public static void setLogDir(File dir) {
		logDir = dir;
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
		write("D", tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
		write("I", tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
		write("E", tag, message);
	}

	public static void error(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
		write("E", tag, message + " " + error);
	}

	private static synchronized void write(String level, String tag, String message) {
		File dir = logDir;
		if (dir == null) {
			return;
		}
		Date now = new Date();
		new File(dir.getParentFile(), "lock").mkdirs();
		dir.mkdirs();
		try (FileWriter out = new FileWriter(new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log"), true)) {
			out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + message + "\n");
		} catch (IOException e) {
			Log.w("tina", "log file: " + e);
		}
	}
}
