/*
 * Common contract for ciphers whose keys, IVs and options pass through String-keyed HashMaps,
 * using the constants below as map keys.
 */
package com.iw.nebula.common.crypto.cipher;

import com.iw.nebula.common.crypto.CryptoException;

import java.util.HashMap;

public interface ICipherMethod {
    public final static String KEY_GENERATE_METHOD = "KeyGenerateMethod";
    
    public final static String RSA_KEY = "RSAKey";
    
    /**
     * These two serve both as values for KEY_GENERATE_METHOD and as map keys under which AES keys
     * are returned and read.
     */
    public final static String STRING_KEY = "StringKey";
    public final static String BYTES_KEY = "BytesKey";
    
    public final static String AES_IV = "IvParameterSpec";
    
    public final static String RSA_PUBLIC_KEY = "RSAPublicKey";
    public final static String RSA_PRIVATE_KEY = "RSAPrivateKey";
    
    void initialize() throws CryptoException;
    
    HashMap<String, Object> generateKey(HashMap<String, Object> inputs) throws CryptoException;
    
    byte[] encrypt(byte[] msg, HashMap<String, Object> parameters) throws CryptoException;
    
    byte[] decrypt(byte[] cipherText, HashMap<String, Object> parameters) throws CryptoException;
}
