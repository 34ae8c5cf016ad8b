package com.pelnelor.sdk.push;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The push SDK's digest and its count of the pushes received.
 */
public final class SdkUtil {

    public static final Crypto crypto = new Crypto();

    public static final AtomicInteger receiveCounter = new AtomicInteger();

    private SdkUtil() {
    }

    public static final class Crypto {

        public byte[] sha256(byte[] data) {
            try {
                return MessageDigest.getInstance("SHA-256").digest(data);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
