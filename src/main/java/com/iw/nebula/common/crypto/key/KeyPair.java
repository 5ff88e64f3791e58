package com.iw.nebula.common.crypto.key;

import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.cipher.AES;
import com.iw.nebula.common.crypto.hash.HMACSHA1;
import com.iw.nebula.common.crypto.hash.MD5;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;

/**
 * 密钥对
 */
public class KeyPair {
    private byte[] _uuid;

    private byte[] _aesKey;

    private byte[] _hmacKey;

    /**
     * Stores the given arrays directly, so changes the caller makes to them later also change this
     * pair.
     */
    public KeyPair(byte[] uuid, byte[] aesKey, byte[] hmacKey){
        _uuid = uuid;
        _aesKey = aesKey;
        _hmacKey = hmacKey;
    }

    /**
     * 获取密钥对UUID
     * @return 密钥对的唯一标识（重要！）
     */
    public byte[] getUUID(){
        return _uuid;
    }

    public byte[] getAesKey(){
        return _aesKey;
    }

    public byte[] getHmacKey(){
        return _hmacKey;
    }

    /**
     * 哈希计算
     * @param msg 被计算字节数据
     * @return 返回哈希值
     * @throws CryptoException
     */
    public byte[] hash(byte[] msg) throws CryptoException {
        // Builds a new digest on every call, so a KeyPair may be used from several threads.
        MD5 md5 = new MD5();
        md5.initialize();
        return md5.hash(msg);
    }

    /**
     * 哈希信息认证码（HMAC）计算
     * @param msg 被计算字节数据
     * @return 返回哈希信息认证码
     * @throws CryptoException
     */
    public byte[] hmac(byte[] msg) throws CryptoException {
        // A fresh HMACSHA1 per call avoids sharing Mac state between threads.
        HMACSHA1 hmacsha1 = new HMACSHA1();
        hmacsha1.initialize();
        return hmacsha1.hash(msg, _hmacKey);
    }

    /**
     * AES加密
     * @param msg 明文
     * @param ivb 初始化向量
     * @return 返回加密后的字节数据
     * @throws CryptoException
     */
    public byte[] encrypt(byte[] msg, byte[] ivb) throws CryptoException {
        // AES takes a 16-byte IV whatever the key size; a null ivb throws NullPointerException
        // here.
        if(ivb.length != 16){
            throw new IllegalArgumentException("iv must be 16 bytes");
        }

        AES aes = new AES();
        aes.initialize();
        IvParameterSpec iv = new IvParameterSpec(ivb);
        return aes.encrypt(msg, _aesKey, iv);
    }

    /**
     * AES解密
     * @param msg 密文
     * @param ivb 初始化向量
     * @return 返回解密后的字节数据
     * @throws CryptoException
     */
    public byte[] decrypt(byte[] msg, byte[] ivb) throws CryptoException {
        // Needs the same 16-byte IV that encrypt used.
        if(ivb.length != 16){
            throw new IllegalArgumentException("iv must be 16 bytes");
        }

        AES aes = new AES();
        aes.initialize();
        IvParameterSpec iv = new IvParameterSpec(ivb);
        return aes.decrypt(msg, _aesKey, iv);
    }

    /**
     * 哈希计算验证
     * @param msg 原始消息
     * @param stdHashMsg 标准哈希值
     * @return 验证成功则返回true，否则返回false
     * @throws CryptoException
     */
    public boolean hashVerify(byte[] msg, byte[] stdHashMsg) throws CryptoException {
        byte[] hashMsg = hash(msg);
        return Arrays.equals(hashMsg, stdHashMsg);
    }

    /**
     * HMAC计算验证
     * @param msg 原始消息
     * @param stdHmacMsg 标准哈希值
     * @return 验证成功则返回true，否则返回false
     * @throws CryptoException
     */
    public boolean hmacVerify(byte[] msg, byte[] stdHmacMsg) throws CryptoException {
        byte[] hmacMsg = hmac(msg);
        // Constant-time compare, so the time taken tells nothing of how many bytes match.
        return MessageDigest.isEqual(hmacMsg, stdHmacMsg);
    }
}
