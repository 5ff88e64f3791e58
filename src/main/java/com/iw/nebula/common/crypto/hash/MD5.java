/*
 * Wraps a JDK MD5 MessageDigest that initialize() creates once and every hash call reuses. The
 * keyed form ignores its key and returns the plain MD5 digest.
 */
package com.iw.nebula.common.crypto.hash;

import com.iw.nebula.common.crypto.CryptoException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5算法Wrapper
 */
public class MD5 extends AbstractHashMethod {

    private MessageDigest _md;

    @Override
    public void initialize() throws CryptoException {
        try{
            _md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e){
            throw new CryptoException("MD5 is unavailable.", e);
        }
    }

    @Override
    public byte[] hash(byte[] msg) throws CryptoException {
        byte[] msgDigest = null;

        if(_md == null){
            throw new CryptoException("MD5 is unavailable.");
        }

        if(msg == null){
            throw new CryptoException("MD5 is null.");
        }

        _md.update(msg);
        // digest() also resets the MessageDigest, so each call starts from an empty state. Calls
        // on one instance must not run concurrently.
        msgDigest = _md.digest();
        return msgDigest;
    }

    @Override
    public byte[] hash(byte[] msg, byte[] key) throws CryptoException {
        return hash(msg);
    }
}
