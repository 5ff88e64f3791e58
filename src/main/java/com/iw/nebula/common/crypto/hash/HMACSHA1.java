/*
 * Computes HMAC-SHA1 tags with one javax.crypto Mac held per instance. initialize() creates the
 * Mac, and every hash call re-keys it with the given key. The one-argument forms fall back to the
 * class's fixed default key.
 */
package com.iw.nebula.common.crypto.hash;

import com.iw.nebula.common.crypto.CryptoException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 带密钥的HMAC SHA-1算法
 */
public class HMACSHA1 extends AbstractHashMethod {
    // 未指定密钥时使用的默认密钥（占位值）
    private static final byte[] DEFAULT_KEY = {
        0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00
    };

    private Mac _mac;

    @Override
    public void initialize() throws CryptoException {
        try {
            _mac = Mac.getInstance("HmacSHA1");
        } catch (NoSuchAlgorithmException e){
            throw new CryptoException("HMAC-SHA1 is unavailable.", e);
        }
    }

    @Override
    public byte[] hash(byte[] msg) throws CryptoException {
        return hash(msg, DEFAULT_KEY);
    }

    @Override
    public byte[] hash(byte[] msg, byte[] key) throws CryptoException {
        byte[] msgDigest = null;

        if(_mac == null){
            throw new CryptoException("HMAC-SHA1 is unavailable.");
        }

        if(msg == null){
            throw new CryptoException("Message is null.");
        }

        if(key == null){
            throw new CryptoException("Key is null.");
        }

        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "HmacSHA1");
        try{
            // Re-initializing on each call lets one Mac serve different keys, and doFinal below
            // resets it, so no message bytes carry into the next call. Because the Mac is shared,
            // calls on one instance must not run concurrently.
            _mac.init(secretKeySpec);
        } catch (InvalidKeyException e){
            throw new CryptoException("HMAC-SHA1 key is unavailable.", e);
        }

        msgDigest = _mac.doFinal(msg);
        return msgDigest;
    }

}
