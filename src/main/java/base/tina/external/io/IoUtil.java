package base.tina.external.io;

import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for io addresses and for big-endian fields of the wire packets. Each write returns the
 * number of bytes it wrote.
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

	/**
	 * Copies len bytes of src from so into dst at off.
	 *
	 * @return len, or 0 when src is null
	 */
	public static int write(byte[] src, int so, byte[] dst, int off, int len) {
		if (src == null) {
			return 0;
		}
		System.arraycopy(src, so, dst, off, len);
		return len;
	}

	private static int writeBits(long value, int bytes, byte[] dst, int off) {
		for (int i = bytes - 1; i >= 0; i--, value >>>= 8) {
			dst[off + i] = (byte) value;
		}
		return bytes;
	}

	private static long readBits(byte[] src, int off, int bytes) {
		long value = 0;
		for (int i = 0; i < bytes; i++) {
			value = value << 8 | src[off + i] & 0xFF;
		}
		return value;
	}

	public static int writeLong(long value, byte[] dst, int off) {
		return writeBits(value, 8, dst, off);
	}

	public static int writeInt(int value, byte[] dst, int off) {
		return writeBits(value, 4, dst, off);
	}

	public static int writeShort(int value, byte[] dst, int off) {
		return writeBits(value, 2, dst, off);
	}

	public static int writeByte(int value, byte[] dst, int off) {
		return writeBits(value, 1, dst, off);
	}

	/** Writes the low 6 bytes of a MAC address. */
	public static int writeMac(long mac, byte[] dst, int off) {
		return writeBits(mac, 6, dst, off);
	}

	public static int write6BLong(long value, byte[] dst, int off) {
		return writeBits(value, 6, dst, off);
	}

	public static long readLong(byte[] src, int off) {
		return readBits(src, off, 8);
	}

	public static int readInt(byte[] src, int off) {
		return (int) readBits(src, off, 4);
	}

	public static short readShort(byte[] src, int off) {
		return (short) readBits(src, off, 2);
	}

	public static int readUnsignedShort(byte[] src, int off) {
		return (int) readBits(src, off, 2);
	}

	public static long readMac(byte[] src, int off) {
		return readBits(src, off, 6);
	}

	public static long read6BLong(byte[] src, int off) {
		return readBits(src, off, 6);
	}

	/**
	 * Encodes a length in groups of 7 bits, most significant first; 0x80 marks that another byte follows.
	 */
	public static byte[] variableLength(int length) {
		int size = 1;
		for (int rest = length >>> 7; rest != 0; rest >>>= 7) {
			size++;
		}
		byte[] out = new byte[size];
		for (int i = size - 1; i >= 0; i--, length >>>= 7) {
			out[i] = (byte) (length & 0x7F | (i == size - 1 ? 0 : 0x80));
		}
		return out;
	}

	/**
	 * Reads a length written by {@link #variableLength(int)} and moves the buffer past it.
	 */
	public static int readVariableLength(ByteBuffer buffer) {
		int length = 0;
		byte b;
		do {
			b = buffer.get();
			length = length << 7 | b & 0x7F;
		} while ((b & 0x80) != 0);
		return length;
	}

	public static String bin2Hex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			hex.append(Character.forDigit(b >> 4 & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}

	public static byte[] hex2bin(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
