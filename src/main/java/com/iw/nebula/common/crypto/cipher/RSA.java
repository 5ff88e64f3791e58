/*
 * Performs RSA encryption and decryption with PKCS1 padding, generates 2048-bit key pairs, and
 * stores single keys in files by Java serialization. initialize creates the one Cipher that every
 * encrypt and decrypt call re-initializes with its key; the key-pair generator is created lazily
 * on the first generateKeyPair call. The map-based methods take the public key for encrypting and
 * the private key for decrypting from a parameter map, then delegate to the key-typed overloads.
 * The static file helpers need no instance and no initialize call.
 */
package com.iw.nebula.common.crypto.cipher;

import com.iw.nebula.common.crypto.CryptoException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSA extends AbstractCipherMethod {
    /**
     * Re-initialized with mode and key on each call, so a single RSA instance should not encrypt
     * or decrypt on two threads at once.
     */
    private Cipher _cipher;
    /**
     * Null until generateKeyPair first runs initKeyGen; later calls reuse it.
     */
    private KeyPairGenerator _keygen;    
    
    @Override
    public void initialize() throws CryptoException {
        this.initCipher();
    }
    
    private void initCipher() throws CryptoException {
        try { 
            _cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); 
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException("RSA is unavailable.", e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException("RSA is unavailable.", e);
        }            
    }
    
    private void initKeyGen() throws CryptoException {
        try { 
            _keygen = KeyPairGenerator.getInstance("RSA"); 
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException("RSA is unavailable.", e);
        }    

        // The key size is fixed at 2048 bits. With PKCS1 padding, one encrypt call can take at
        // most 245 bytes (256 minus 11); longer input fails inside doFinal.
        _keygen.initialize(2048); 
    }
    
    public HashMap<String, Object> generateKey(HashMap<String, Object> inputs) throws CryptoException {
        if (inputs == null) {
            throw new CryptoException("Illegal RSA parameter.");
        }
        
        HashMap<String, Object> outputs = new HashMap<String, Object>();
        
        String keyGenerateMethod = (String) inputs.get(ICipherMethod.KEY_GENERATE_METHOD);
        // Only RSA_KEY is accepted as the generation method; the output always holds both keys,
        // under RSA_PUBLIC_KEY and RSA_PRIVATE_KEY.
        if (!keyGenerateMethod.equals(ICipherMethod.RSA_KEY)) {
            throw new CryptoException("Illegal RSA parameter.");
        }
        
        KeyPair keys = this.generateKeyPair();
        PublicKey pubkey = keys.getPublic();
        PrivateKey prikey = keys.getPrivate();
        outputs.put(ICipherMethod.RSA_PUBLIC_KEY, pubkey); 
        outputs.put(ICipherMethod.RSA_PRIVATE_KEY, prikey); 
        return outputs;
    }
    
    public KeyPair generateKeyPair() throws CryptoException {
        if (_keygen == null)
            this.initKeyGen();
        
        // Every call produces a new, independent key pair.
        return _keygen.genKeyPair();
    }
    
    public byte[] encrypt(byte[] msg, HashMap<String, Object> parameters) throws CryptoException {
        if (parameters == null)
            throw new CryptoException("Illegal RSA parameter.");

        
        // Only the public key is read here, so a map returned by generateKey can be passed
        // directly for encrypting.
        PublicKey pubKey = (PublicKey) parameters.get(ICipherMethod.RSA_PUBLIC_KEY);
        if (pubKey == null)
            throw new CryptoException("Illegal RSA parameter.");
       
        return encrypt(msg, pubKey);
    }
    
    public byte[] encrypt(byte[] msg, PublicKey pubKey) throws CryptoException {
        if (_cipher == null) {
            throw new CryptoException("RSA is not available.");
        } else if (msg == null) {
            throw new CryptoException("Message is null.");
        } else if (pubKey == null) {
            throw new CryptoException("Public Key is null."); 
        }
        
        try {        
            _cipher.init(Cipher.ENCRYPT_MODE, pubKey); 
            // With a 2048-bit key the output is always 256 bytes, whatever the input length. PKCS1
            // padding is randomized, so encrypting the same message twice gives different bytes.
            return _cipher.doFinal(msg); 
        } catch (InvalidKeyException e) {
            throw new CryptoException("RSA encrypt erro.", e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("RSA encrypt erro.", e);
        } catch (BadPaddingException e) {
            throw new CryptoException("RSA encrypt erro.", e);
        }  
    }
    
    public byte[] decrypt(byte[] msg, HashMap<String, Object> parameters) throws CryptoException {
        if (parameters == null)
            throw new CryptoException("Illegal RSA parameter.");
        
        // Decryption needs the private key that matches the public key used to encrypt.
        PrivateKey priKey = (PrivateKey) parameters.get(ICipherMethod.RSA_PRIVATE_KEY);
        if (priKey == null)
            throw new CryptoException("Illegal RSA parameter.");
       
        return decrypt(msg, priKey);
    }
    
    public byte[] decrypt(byte[] msg, PrivateKey prvKey) throws CryptoException {
        if (_cipher == null) {
            throw new CryptoException("RSA is not available.");
        } else if (msg == null) {
            throw new CryptoException("Message is null.");
        } else if (prvKey == null) {
            throw new CryptoException("Private key is null.");             
        }
        
        try {        
            _cipher.init(Cipher.DECRYPT_MODE, prvKey); 
            // Input longer than one 256-byte block for a 2048-bit key raises
            // IllegalBlockSizeException. A wrong private key or corrupted data usually fails the
            // padding check with BadPaddingException. Both are wrapped.
            return _cipher.doFinal(msg); 
        } catch (InvalidKeyException e) {
            throw new CryptoException("RSA decrypt erro.", e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("RSA decrypt erro.", e);
        } catch (BadPaddingException e) {
            throw new CryptoException("RSA decrypt erro.", e);
        }  
    }
        
    /**
     * Reads a Java-serialized key object, so only files written by writePublicKeyToFile or the
     * same serialization form can be read. The file is closed even if readObject or the cast
     * throws.
     */
    public static PublicKey readPublicKeyFromFile(String publicKeyfile) throws IOException, ClassNotFoundException {
        FileInputStream fis = null;
        ObjectInputStream ois = null;

        fis = new FileInputStream(publicKeyfile);
        try {
            // The ObjectInputStream constructor reads and checks the serialization header, so a
            // file not in serialized form fails here with an IOException.
            ois = new ObjectInputStream(fis);
            PublicKey pubKey = (PublicKey) ois.readObject();
            ois.close();
            return pubKey;
        } finally {
            fis.close();
        }
    }
    
    /**
     * Creates or truncates the file, then writes the key in the Java serialization form that
     * readPublicKeyFromFile expects.
     */
    public static void writePublicKeyToFile(String publicKeyfile, PublicKey pubkey) throws IOException {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        fos = new FileOutputStream(publicKeyfile);
        oos = new ObjectOutputStream(fos);
        oos.writeObject(pubkey);
        // Closing the object stream flushes the serialized bytes and also closes fos.
        oos.close();
        fos.close();
    }
    
    /**
     * Same serialized format and closing behavior as readPublicKeyFromFile, but the stored object
     * must be a PrivateKey or the cast fails.
     */
    public static PrivateKey readPrivateKeyFromFile(String privateKeyfile) throws IOException, ClassNotFoundException {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        
        fis = new FileInputStream(privateKeyfile);
        try {
            ois = new ObjectInputStream(fis);
            PrivateKey prvKey = (PrivateKey) ois.readObject();
            ois.close();
            return prvKey;
        } finally {
            fis.close();
        }
    }
    
    /**
     * The key is written as plain serialized bytes, which readPrivateKeyFromFile reads back
     * without any password.
     */
    public static void writePrivateKeyToFile(String privateKeyfile, PrivateKey prikey) throws IOException {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        fos = new FileOutputStream(privateKeyfile);
        oos = new ObjectOutputStream(fos);
        oos.writeObject(prikey);
        oos.close();
        fos.close();
    }
}
