package com.obvotor.pad.util;

/**
 * Byte helpers of the pad wire protocol.
 */
public class DeviceInfo {

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static String toHexString(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static int toUnsigned(byte b) {
        return b & 0xff;
    }
}
