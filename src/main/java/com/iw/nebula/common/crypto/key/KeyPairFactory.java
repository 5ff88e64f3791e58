/*
 * Builds a new KeyPair from a fresh random identifier and two independent 16-byte random keys from
 * CryptoUtils: one for AES, making it AES-128, and one for HMAC.
 */
package com.iw.nebula.common.crypto.key;

import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.CryptoUtils;

/**
 * KeyPair工厂类
 */
public class KeyPairFactory {

    /**
     * 随机生成一个密钥对
     * @return 随机生成的密钥对
     * @throws CryptoException
     */
    public static KeyPair createRandom() throws CryptoException {
        KeyPair kp = null;

        byte[] uuid = CryptoUtils.createRandomUUID();
        byte[] aesKey = CryptoUtils.getRandomBytes(16);
        byte[] hmacKey = CryptoUtils.getRandomBytes(16);

        kp = new KeyPair(uuid, aesKey, hmacKey);

        return kp;
    }
}
