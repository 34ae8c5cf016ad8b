package com.pelnelor.tina.crypto.api;

import base.tina.external.encrypt.Cipher;

import com.pelnelor.tina.net.crypto.EncryptState;

public interface CryptoChannel {

    Cipher getEncryptor();

    Cipher getDecryptor();

    void setInput(byte[] array);

    void setOutput(byte[] output);

    void reset();

    void release();

    byte[] getIv();

    byte[] getKey();

    byte[] getSalt();

    boolean isReady();

    boolean isEnabled();

    EncryptState getStatus();

    EncryptState getState();
}
