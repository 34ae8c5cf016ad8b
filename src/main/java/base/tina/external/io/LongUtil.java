package base.tina.external.io;

/**
 * A long as the 16-byte big-endian field of the wire packets (sign-extended), and back.
 */
public final class LongUtil {

	private LongUtil() {
	}

	public static byte[] convert(long value) {
		byte[] field = new byte[16];
		if (value < 0) {
			java.util.Arrays.fill(field, 0, 8, (byte) 0xFF);
		}
		IoUtil.writeLong(value, field, 8);
		return field;
	}

	public static long convert(byte[] field) {
		return convert(field, 0);
	}

	public static long convert(byte[] buffer, int offset) {
		return IoUtil.readLong(buffer, offset + 8);
	}
}
