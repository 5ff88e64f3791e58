package com.iw.nebula.common.crypto.key;

import com.iw.nebula.common.crypto.CryptoException;

import java.util.Collection;

/**
 * 密钥装载接口
 */
public interface IKeyLoader {

    /**
     * 密钥装载
     * @param initArgs 装载器参数
     * @return 返回密钥对集合
     */
    Collection initKeys(String initArgs) throws CryptoException;

    /**
     * 密钥重载
     * @param currentKeyCollection 当前装载密钥集合
     * @return 返回更新的密钥对集合
     */
    Collection updateKeys(Collection currentKeyCollection);

}
