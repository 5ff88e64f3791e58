/*
 * Static helpers for random bytes and for Base64 and hex conversion between byte arrays and
 * strings.
 */
package com.iw.nebula.common.crypto;

import com.iw.nebula.common.crypto.random.IRandomMethod;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class CryptoUtils {
    /**
     * Returns 16 raw random bytes, not a formatted UUID string; no version or variant bits are
     * set.
     */
    public static byte[] createRandomUUID() throws CryptoException {
        return CryptoUtils.getRandomBytes(16);
    }
    
    public static byte[] getRandomBytes(int length) throws CryptoException {
        IRandomMethod random = CryptoProvider.getRandomInstance(CryptoProvider.SRANDOM);
        return random.nextBytes(length);
    }
    
    public static byte[] fromBase64(String string) {
        Base64 base = new Base64();
        return base.decode(string);
    }
    
    public static String toBase64(byte[] bytes) {
        Base64 base = new Base64();
        return base.encodeToString(bytes);
    }
    
    /**
     * Hex digits are uppercased, e.g. {0x0a, 0xff} becomes "0AFF"; fromHexBytes reverses this.
     */
    public static String toHexString(byte[] bytes) {
        return Hex.encodeHexString(bytes).toUpperCase();
    }
    
    public static byte[] fromHexBytes(String string) throws CryptoException {
        Hex hex = new Hex();
        try {
            return (byte[]) hex.decode(string);
        } catch (DecoderException e) {
            throw new CryptoException("HEX decode error.", e);
        }        
    }
}
