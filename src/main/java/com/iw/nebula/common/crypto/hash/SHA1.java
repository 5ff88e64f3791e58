/*
 * Wraps a JDK SHA-1 MessageDigest that initialize() creates once and every hash call reuses,
 * giving a 20-byte digest. The keyed form drops the key and hashes the message alone.
 */
package com.iw.nebula.common.crypto.hash;

import com.iw.nebula.common.crypto.CryptoException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1哈希算法
 */
public class SHA1 extends AbstractHashMethod {
    private MessageDigest _md;

    @Override
    public void initialize() throws CryptoException {
        try{
            _md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e){
            throw new CryptoException("SHA-1 is unavailable.", e);
        }
    }

    @Override
    public byte[] hash(byte[] msg) throws CryptoException {
        byte[] msgDigest = null;

        if(_md == null){
            throw new CryptoException("SHA-1 is unavailable.");
        }

        if(msg == null){
            throw new CryptoException("Message is null.");
        }

        _md.update(msg);
        // digest() resets the MessageDigest for the next call. Since the instance is shared, one
        // SHA1 object must not hash from two threads at once.
        msgDigest = _md.digest();
        return msgDigest;
    }

    @Override
    public byte[] hash(byte[] msg, byte[] key) throws CryptoException {
        return hash(msg);
    }
}
