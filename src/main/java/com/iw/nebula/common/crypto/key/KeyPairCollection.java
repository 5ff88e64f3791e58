/*
 * Holds key pairs loaded through an IKeyLoader and serves them by position, by identifier, or at
 * random. Two structures are kept in step under one read-write lock. A list of raw identifiers in
 * insertion order serves index and random access. A map from each identifier's hex form to its
 * pair serves lookup and duplicate checks. Adding takes the write lock and reading takes the read
 * lock, so lookups may run in parallel.
 */
package com.iw.nebula.common.crypto.key;

import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.CryptoUtils;
import com.iw.nebula.common.crypto.random.SRandom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 密钥对集合
 */
public class KeyPairCollection {

    private SRandom _random;

    private ReentrantReadWriteLock _rwLock;

    /**
     * Entry i here names the pair stored in _keys under the toHexString of that entry; the list
     * and the map grow together in addKeyPair.
     */
    private ArrayList<byte[]> _uuids;

    private HashMap<String, KeyPair> _keys;

    public KeyPairCollection(){
        _random = new SRandom();
        _rwLock = new ReentrantReadWriteLock();
        _uuids = new ArrayList<byte[]>();
        _keys = new HashMap<String, KeyPair>();
    }

    /**
     * 从文件中读入密钥集合
     * @param kpLoader 密钥装载Loader
     * @param initArgs 初始化参数（通常为文件路径或资源路径）
     * @throws CryptoException
     */
    public void readKeyPairs(IKeyLoader kpLoader, String initArgs) throws CryptoException {
        Collection<KeyPair> collect = kpLoader.initKeys(initArgs);
        Iterator<KeyPair> iter = collect.iterator();
        while(iter.hasNext()){
            KeyPair kp = iter.next();
            byte[] uuid = kp.getUUID();
            String uuidString = CryptoUtils.toHexString(uuid);
            addKeyPair(kp, uuid, uuidString);
        }
    }

    /**
     * 增加密钥对
     * @param kp 密钥对
     * @param uuid 密钥对标识
     * @param uuidString 密钥对标识（String形式）
     */
    private void addKeyPair(KeyPair kp, byte[] uuid, String uuidString){
        _rwLock.writeLock().lock();

        try {
            // A pair whose identifier is already present is skipped. The first pair loaded for an
            // identifier wins, and the list and map sizes stay equal.
            if (!_keys.containsKey(uuidString)) {
                _uuids.add(uuid);
                _keys.put(uuidString, kp);
            }
        } finally {
            _rwLock.writeLock().unlock();
        }
    }

    public int getKeyNumber() throws CryptoException {
        int number = 0;

        _rwLock.readLock().lock();

        try{
            // A size mismatch means the list and map have fallen out of step, and it is reported
            // as an error instead of returning a count.
            if(_uuids.size() != _keys.size()){
                throw new CryptoException("Key set error.");
            }

            number = _uuids.size();
        }finally {
            _rwLock.readLock().unlock();
        }

        return number;
    }

    /**
     * 随机获取一个密钥对
     * @return 随机的密钥对，若集合为空，则返回null
     */
    public KeyPair randomKeyPair() throws CryptoException {
        KeyPair pair = null;

        int keyNumber = getKeyNumber();
        if(keyNumber <= 0){
            pair = null;
        }else{
            // The count is read under its own lock before this index is looked up. getKeyPair
            // rechecks the range and returns null for an index outside 0 to count-1.
            int keyIndex = _random.nextInt(keyNumber);
            pair = getKeyPair(keyIndex);
        }

        return pair;
    }

    public KeyPair getKeyPair(int index) throws CryptoException {
        KeyPair pair = null;

        if(index < 0 || index >= getKeyNumber()){
            pair = null;
        }else{
            _rwLock.readLock().lock();

            try {
                byte[] uuid = _uuids.get(index);
                String uuidString = CryptoUtils.toHexString(uuid);
                pair = _keys.get(uuidString);
            } finally {
                _rwLock.readLock().unlock();
            }
        }

        return pair;
    }

    public KeyPair getKeyPair(byte[] uuid){
        KeyPair pair = null;

        // This uses the same hex conversion as readKeyPairs, so the map key matches. An identifier
        // that was never loaded gives null.
        String uuidString = CryptoUtils.toHexString(uuid);

        _rwLock.readLock().lock();
        try {
            pair = _keys.get(uuidString);
        }finally {
            _rwLock.readLock().unlock();
        }

        return pair;
    }
}
