package base.tina.external.io;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for io addresses.
 */
public final class IoUtil {

	// scheme://host:port/path/content?args
	private static final Pattern URL = Pattern.compile("(?:([^:/?#]+)://)?([^:/?#]*)(?::(\\d+))?(/(?:[^?#]*/)?)?([^?#]*)(?:\\?(.*))?");

	private IoUtil() {
	}

	/**
	 * Splits an address into [0] protocol, [1] host, [2] port, [3] path (up to the last '/'),
	 * [4] content (the last part) and [5] args; absent parts are null.
	 */
	public static String[] splitURL(String url) {
		Matcher m = URL.matcher(url);
		if (!m.matches()) {
			throw new IllegalArgumentException(url);
		}
		String[] parts = new String[6];
		for (int i = 0; i < parts.length; i++) {
			String part = m.group(i + 1);
			parts[i] = part == null || part.isEmpty() ? null : part;
		}
		return parts;
	}

	/**
	 * Joins the parts made by {@link #splitURL(String)}.
	 */
	public static String mergeURL(String[] parts) {
		StringBuilder url = new StringBuilder();
		if (parts[0] != null) {
			url.append(parts[0]).append("://");
		}
		if (parts[1] != null) {
			url.append(parts[1]);
		}
		if (parts[2] != null) {
			url.append(':').append(parts[2]);
		}
		if (parts[3] != null) {
			url.append(parts[3]);
		} else if (parts[4] != null || parts[5] != null) {
			url.append('/');
		}
		if (parts[4] != null) {
			url.append(parts[4]);
		}
		if (parts[5] != null) {
			url.append('?').append(parts[5]);
		}
		return url.toString();
	}
}
