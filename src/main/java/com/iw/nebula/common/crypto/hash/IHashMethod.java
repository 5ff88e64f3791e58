package com.iw.nebula.common.crypto.hash;

import com.iw.nebula.common.crypto.CryptoException;

/**
 * 哈希方法通用接口
 * hash()和hash2string()函数接受byte[]类型作为处理参数，以便处理二进制数据（如：文件、图像等）
 */
public interface IHashMethod {

    /**
     * 初始化
     * @throws CryptoException
     */
    void initialize() throws CryptoException;

    /**
     * 计算字符串的哈希值
     * @param msg 被计算字符串
     * @return 返回字符串哈希值
     * @throws CryptoException
     */
    byte[] hash(String msg) throws CryptoException;

    /**
     * 计算字符串的哈希值
     * @param msg 被计算字符串
     * @param key 密钥
     * @return 返回字符串哈希值
     * @throws CryptoException
     */
    byte[] hash(String msg, String key) throws CryptoException;

    /**
     * 计算字符串的哈希值
     * @param msg 被计算字节数据
     * @return 返回字符串哈希值
     * @throws CryptoException
     */
    byte[] hash(byte[] msg) throws CryptoException;

    /**
     * 计算字符串的哈希值
     * @param msg 被计算字节数据
     * @param key 密钥
     * @return 返回字符串哈希值
     * @throws CryptoException
     */
    byte[] hash(byte[] msg, byte[] key) throws CryptoException;

    /**
     * 计算字符串的哈希值
     * @param msg 被计算字符串
     * @return 返回字符串哈希值（十六进制字符串）
     * @throws CryptoException
     */
    String hash2string(String msg) throws CryptoException;

    /**
     * 计算字符串的哈希值
     * @param msg 被计算字符串
     * @param key 密钥
     * @return 返回字符串哈希值（十六进制字符串）
     * @throws CryptoException
     */
    String hash2string(String msg, String key) throws CryptoException;

    /**
     * 计算字符串的哈希值
     * @param msg 被计算字节数据
     * @return 返回字符串哈希值（十六进制字符串）
     * @throws CryptoException
     */
    String hash2string(byte[] msg) throws CryptoException;

    /**
     * 计算字符串的哈希值
     * @param msg 被计算字节数据
     * @param key 密钥
     * @return 返回字符串哈希值（十六进制字符串）
     * @throws CryptoException
     */
    String hash2string(byte[] msg, byte[] key) throws CryptoException;

    /**
     * 哈希值验证
     * @param msg 原始消息
     * @param stdHashMsg 标准哈希值
     * @return 验证成功则返回true，否则返回false
     * @throws CryptoException
     */
    boolean hashVerify(String msg, String stdHashMsg) throws CryptoException;

    /**
     * 哈希值验证
     * @param msg 被计算字节数据
     * @param stdHashMsg 标准哈希值
     * @return 验证成功则返回true，否则返回false
     * @throws CryptoException
     */
    boolean hashVerify(byte[] msg, byte[] stdHashMsg) throws CryptoException;
}
