/*
 * Factory that turns an integer method code into a freshly created, already initialized hash,
 * cipher or random-source object. Codes are grouped by hundreds: 1xx hashes, 2xx ciphers, 3xx
 * random sources, and each factory method only recognizes codes from its own group. Every call
 * builds a new instance, so callers never share state through this class.
 */
package com.iw.nebula.common.crypto;

import com.iw.nebula.common.crypto.cipher.AES;
import com.iw.nebula.common.crypto.cipher.ICipherMethod;
import com.iw.nebula.common.crypto.cipher.RSA;
import com.iw.nebula.common.crypto.hash.HMACSHA1;
import com.iw.nebula.common.crypto.hash.IHashMethod;
import com.iw.nebula.common.crypto.hash.MD5;
import com.iw.nebula.common.crypto.hash.SHA1;
import com.iw.nebula.common.crypto.hash.SHA256;
import com.iw.nebula.common.crypto.random.IRandomMethod;
import com.iw.nebula.common.crypto.random.SRandom;

public class CryptoProvider {
    /**
     * These codes are the only arguments the get...Instance methods accept; their numeric values
     * carry no meaning beyond matching the switch cases.
     */
    public static final int MD5 = 101; 
    public static final int SHA1 = 102;    
    public static final int SHA256 = 103;
    public static final int HMAC = 104;
    public static final int AES = 201;
    public static final int RSA = 202;
    public static final int SRANDOM = 301;
    
    /**
     * An unrecognized code falls through the switch and returns null instead of throwing, so
     * callers must check the result. A cipher or random code passed here counts as unrecognized.
     */
    public static IHashMethod getHashInstance(int methodCode) throws CryptoException {
        IHashMethod hash = null;
        switch (methodCode) {
            case MD5:
                hash = new MD5();
                hash.initialize();
                break; 
            case SHA1:
                hash = new SHA1();
                hash.initialize();
                break; 
            case SHA256:
                hash = new SHA256();
                hash.initialize();
                break;                 
            case HMAC:
                hash = new HMACSHA1();
                hash.initialize();
                break; 
        }
        return hash;
    }
    
    public static ICipherMethod getCipherInstance(int methodCode) throws CryptoException {
        ICipherMethod cipher = null;
        switch (methodCode) {
            case AES:
                cipher = new AES();
                cipher.initialize();
                break;    
            case RSA:
                cipher = new RSA();
                cipher.initialize();
                break;
        }
        return cipher;
    }
    
    public static IRandomMethod getRandomInstance(int methodCode) throws CryptoException {
        IRandomMethod random = null;
        switch (methodCode) {
            case SRANDOM:
                random = new SRandom();
                random.initialize();
                break;
        }
        return random;
    }
}
