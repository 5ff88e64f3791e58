/*
 * Performs AES encryption and decryption in CBC mode with PKCS5 padding, plus 128-bit key
 * generation. initialize must be called first, since it creates the single Cipher that every
 * encrypt and decrypt call reuses by re-initializing it; the key generator is created lazily on
 * the first key request. The map-based methods pull the IV and key out of a parameter map and
 * delegate to the byte-array overloads, which validate inputs and run the cipher. Keys travel
 * either as raw bytes or as an uppercase hex string.
 */
package com.iw.nebula.common.crypto.cipher;

import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.CryptoUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES extends AbstractCipherMethod {
    /**
     * Shared across calls and re-initialized with mode, key and IV before each operation, so one
     * AES instance should not run encrypt or decrypt on two threads at the same time.
     */
    private Cipher _cipher;
    /**
     * Stays null until the first generateKey call triggers initKeyGen.
     */
    private KeyGenerator _kgen;
        
    @Override
    public void initialize() throws CryptoException {
        initCipher();
    }

    private void initCipher() throws CryptoException { 
        try { 
            _cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); 
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException("AES is unavailable.", e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException("AES is unavailable.", e);
        }     
    }
    
    private void initKeyGen() throws CryptoException {
        try { 
            _kgen = KeyGenerator.getInstance("AES"); 
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException("AES is unavailable.", e);
        }    

        // 128 bits gives 16-byte keys, which toHexString renders as 32 hex characters.
        _kgen.init(128); 
    }   
    
    public HashMap<String, Object> generateKey(HashMap<String, Object> inputs) throws CryptoException {
        if (inputs == null) {
            throw new CryptoException("Illegal AES parameter.");
        }
            
        HashMap<String, Object> outputs = new HashMap<String, Object>();
    
        // The requested method doubles as the output map key: STRING_KEY yields a hex string under
        // STRING_KEY, BYTES_KEY yields raw bytes under BYTES_KEY, and anything else throws.
        String keyGenerateMethod = (String) inputs.get(ICipherMethod.KEY_GENERATE_METHOD);
        if (keyGenerateMethod.equals(ICipherMethod.STRING_KEY)) {
            byte[] keyBytes = this.generateKey();
            String keyString = CryptoUtils.toHexString(keyBytes);
            outputs.put(ICipherMethod.STRING_KEY, keyString); 
        } else if (keyGenerateMethod.equals(ICipherMethod.BYTES_KEY)) {
            byte[] keyBytes = this.generateKey();
            outputs.put(ICipherMethod.BYTES_KEY, keyBytes); 
        } else {
            throw new CryptoException("Illegal AES parameter.");
        }
        
        return outputs;
    }
    
    public byte[] generateKey() throws CryptoException {
        if (_kgen == null)
            this.initKeyGen();

        SecretKey skey = _kgen.generateKey();
        return skey.getEncoded();
    }    
    
   
    public byte[] encrypt(byte[] msg, HashMap<String, Object> parameters) throws CryptoException {
        byte[] result; 
        
        if (parameters == null)
            throw new CryptoException("Illegal AES parameter.");
        
        Object obj = parameters.get(ICipherMethod.AES_IV);
        if (obj == null)
            throw new CryptoException("Illegal parameter: AES IV not set.");
        if (!(obj instanceof IvParameterSpec))
            throw new CryptoException("Illegal parameter: AES IV type error.");
        
        IvParameterSpec iv = (IvParameterSpec) obj;
        // A raw byte key takes precedence; the hex string key is consulted only when no BYTES_KEY
        // entry is present.
        byte[] byteKey = (byte[]) parameters.get(ICipherMethod.BYTES_KEY);
        if (byteKey != null) {
            result = this.encrypt(msg, byteKey, iv); 
        } else {
            String stringKey = (String) parameters.get(ICipherMethod.STRING_KEY);
            if (stringKey != null) {
                // Hex decoding errors surface as CryptoException from fromHexBytes.
                byte[] key = CryptoUtils.fromHexBytes(stringKey);
                result = this.encrypt(msg, key, iv); 
            } else {
                throw new CryptoException("Illegal AES parameter.");
            }
        }
        
        return result;
    }
    
    public byte[] encrypt(byte[] msg, byte[] key, IvParameterSpec iv) throws CryptoException {
        if (_cipher == null) {
            throw new CryptoException("AES is unavilable.");
        } else if (msg == null) {
            throw new CryptoException("Message is null.");
        } else if (key == null) {
            throw new CryptoException("Key is null.");             
        } else if (iv == null) {
            throw new CryptoException("IvParameterSpec is null.");             
        } else if (iv.getIV().length != 16) {
            throw new CryptoException("Illegal AES parameter.");                 
        }
       
        // A key that is not 16, 24 or 32 bytes long is rejected by init with InvalidKeyException,
        // which is wrapped below.
        SecretKeySpec spec = new SecretKeySpec(key, "AES"); 
        try {        
            // Re-initializing resets the cipher, so no state from an earlier call carries into
            // this one.
            _cipher.init(Cipher.ENCRYPT_MODE, spec, iv); 
            // PKCS5 padding always adds 1 to 16 bytes, so the output is the next multiple of 16
            // above the input length: a 20-byte message gives 32 bytes, and a 16-byte message also
            // gives 32.
            return _cipher.doFinal(msg); 
        } catch (InvalidKeyException e) {
            throw new CryptoException("Encrypt error.", e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("Encrypt error.", e);
        } catch (BadPaddingException e) {
            throw new CryptoException("Encrypt error.", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptoException("Encrypt error.", e);
        }        
    }
    
    public byte[] decrypt(byte[] msg, HashMap<String, Object> parameters) throws CryptoException {
        byte[] result; 
        
        if (parameters == null)
            throw new CryptoException("Illegal AES parameter.");
        
        // The IV must be the same one used to encrypt; it is not part of the returned ciphertext,
        // so the caller has to carry it separately.
        Object obj = parameters.get(ICipherMethod.AES_IV);
        if (obj == null)
            throw new CryptoException("Illegal parameter: AES IV not set.");
        if (!(obj instanceof IvParameterSpec))
            throw new CryptoException("Illegal parameter: AES IV type error.");
        
        IvParameterSpec iv = (IvParameterSpec) obj;
        // Same key precedence as encrypt: BYTES_KEY first, then STRING_KEY.
        byte[] byteKey = (byte[]) parameters.get(ICipherMethod.BYTES_KEY);
        if (byteKey != null) {
            result = this.decrypt(msg, byteKey, iv); 
        } else {
            String stringKey = (String) parameters.get(ICipherMethod.STRING_KEY);
            if (stringKey != null) {
                byte[] key = CryptoUtils.fromHexBytes(stringKey);
                result = this.decrypt(msg, key, iv); 
            } else {
                throw new CryptoException("Illegal AES parameter.");
            }
        }
        
        return result;
    }   
    
    public byte[] decrypt(byte[] msg, byte[] key, IvParameterSpec iv) throws CryptoException {
        if (_cipher == null) {
            throw new CryptoException("AES is unavilable.");
        } else if (msg == null) {
            throw new CryptoException("Message is null.");
        } else if (key == null) {
            throw new CryptoException("Key is null.");             
        } else if (iv == null) {
            throw new CryptoException("IvParameterSpec is null.");       
        } else if (iv.getIV().length != 16) {
            throw new CryptoException("Illegal AES parameter.");         
        }
        
        SecretKeySpec spec = new SecretKeySpec(key, "AES"); 
        try {  
            _cipher.init(Cipher.DECRYPT_MODE, spec, iv); 
            // A ciphertext whose length is not a multiple of 16 raises IllegalBlockSizeException.
            // A wrong key or altered final blocks usually show up as BadPaddingException. Both
            // become CryptoException.
            return _cipher.doFinal(msg); 
        } catch (InvalidKeyException e) {
            throw new CryptoException("Decrypt error.", e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("Decrypt error.", e);
        } catch (BadPaddingException e) {
            throw new CryptoException("Decrypt error.", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptoException("Decrypt error.", e);
        }        
    }    
}
