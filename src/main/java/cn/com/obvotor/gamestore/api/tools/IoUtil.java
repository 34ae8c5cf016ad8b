package cn.com.obvotor.gamestore.api.tools;

public final class IoUtil {
    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static final String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            builder.append(HEX_DIGITS[((0xF0 & bytes[i]) >>> 4)]);
            builder.append(HEX_DIGITS[(0xF & bytes[i])]);
        }
        return builder.toString();
    }

    public static final byte[] fromHexString(String hex) {
        int k;

        int j = 0;
        int i = hex.length() >> 1;
        if (i > 0) {
            byte[] bytes = new byte[i];
            k = 0;
            while (k < i) {
                bytes[k] = ((byte) Integer.parseInt(hex.substring(j, j + 2), 16));
                k++;
                j = k << 1;
            }
            return bytes;
        } else {
            return null;
        }
    }
}
