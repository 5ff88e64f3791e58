/*
 * Supplies the String and hex-string forms of every hash operation on top of two byte-array
 * primitives, hash(byte[]) and hash(byte[], byte[]), which each subclass implements. String inputs
 * are null-checked, turned into bytes and passed down to those primitives. Hex results come from
 * CryptoUtils.toHexString applied to the byte digest. Verification recomputes the digest and
 * compares it with the expected value. Subclasses need initialize() called before any of these
 * methods, because the primitives they delegate to rely on it.
 */
package com.iw.nebula.common.crypto.hash;

import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.CryptoUtils;

import java.util.Arrays;

/**
 * 抽象哈希函数
 * hash()和hash2string()函数接受byte[]类型作为处理参数，以便处理二进制数据（如：文件、图像等）
 */
public abstract class AbstractHashMethod implements IHashMethod{

    @Override
    public byte[] hash(String msg) throws CryptoException {
        if(msg == null){
            throw new CryptoException("Message is null.");
        }

        // getBytes() uses the platform default charset, so non-ASCII text can hash differently on
        // machines with different defaults.
        byte[] msgData = msg.getBytes();
        return hash(msgData);
    }

    @Override
    public byte[] hash(String msg, String key) throws CryptoException {
        if(msg == null){
            throw new CryptoException("Message is null.");
        }

        if(key == null){
            throw new CryptoException("Key is null.");
        }

        byte[] msgData = msg.getBytes();
        byte[] keyData = key.getBytes();

        return hash(msgData, keyData);

    }

    @Override
    public String hash2string(byte[] msg) throws CryptoException {
        // There is no null check here; rejecting a null message is left to the subclass's
        // hash(byte[]).
        byte[] msgDigest = hash(msg);
        return CryptoUtils.toHexString(msgDigest);
    }

    @Override
    public String hash2string(byte[] msg, byte[] key) throws CryptoException {
        byte[] msgDigest = hash(msg, key);
        return CryptoUtils.toHexString(msgDigest);
    }

    @Override
    public String hash2string(String msg) throws CryptoException {
        if(msg == null){
            throw new CryptoException("Message is null.");
        }

        byte[] msgData = msg.getBytes();
        return hash2string(msgData);
    }

    @Override
    public String hash2string(String msg, String key) throws CryptoException {
        if(msg == null){
            throw new CryptoException("Message is null.");
        }

        if(key == null){
            throw new CryptoException("Key is null.");
        }

        byte[] msgData = msg.getBytes();
        byte[] keyData = key.getBytes();

        return hash2string(msgData, keyData);
    }

    @Override
    public boolean hashVerify(byte[] msg, byte[] stdHashMsg) throws CryptoException {
        if(msg == null){
            throw new CryptoException("Message is null.");
        }

        if(stdHashMsg == null){
            throw new CryptoException("Hash message is null.");
        }

        byte[] hashMsg = hash(msg);
        return Arrays.equals(hashMsg, stdHashMsg);
    }

    @Override
    public boolean hashVerify(String msg, String stdHashMsg) throws CryptoException {
        if(msg == null){
            throw new CryptoException("Message is null.");
        }

        if(stdHashMsg == null){
            throw new CryptoException("Hash message is null.");
        }

        // The comparison uses String.equals, so stdHashMsg must match toHexString's output
        // exactly, letter case included.
        String hashMsg = hash2string(msg);
        return stdHashMsg.equals(hashMsg);
    }

}
