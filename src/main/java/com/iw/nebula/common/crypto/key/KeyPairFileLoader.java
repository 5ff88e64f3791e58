/*
 * Reads key pairs from a text file, one per line as three colon-separated hex fields, and returns
 * them in file order. Reloading hands back the given collection unchanged.
 */
package com.iw.nebula.common.crypto.key;

import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.CryptoUtils;
import com.iw.nebula.common.utils.FileHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 密钥对文件Loader
 */
public class KeyPairFileLoader implements IKeyLoader {

    public static final String SEPARATOR = ":";
    @Override
    public ArrayList<KeyPair> initKeys(String path) throws CryptoException {
        // Each line has the form uuidHex:aesHex:hmacHex. readTextFile reads by lines, so with
        // Windows line endings no \r stays in the last field.
        String lines[] = FileHelper.readTextFile(path).split("\n");
        ArrayList<KeyPair> keys = new ArrayList<KeyPair>();
        for(int i=0;i<lines.length;i++){
            String terms[] = lines[i].split(SEPARATOR);
            // Lines without exactly three fields are skipped, e.g. blank lines or "a:b". split
            // drops trailing empty fields, so "a:b:" gives two fields and is skipped too.
            if(terms.length == 3){
                byte[] uuid = CryptoUtils.fromHexBytes(terms[0]);
                byte[] aesKey = CryptoUtils.fromHexBytes(terms[1]);
                byte[] hmacKey = CryptoUtils.fromHexBytes(terms[2]);
                KeyPair kp = new KeyPair(uuid, aesKey, hmacKey);
                keys.add(kp);
            }
        }

        return keys;
    }

    @Override
    public ArrayList<KeyPair> updateKeys(Collection currentKeyCollection) {
        // This throws ClassCastException if the collection passed in is not an ArrayList.
        return (ArrayList<KeyPair>)currentKeyCollection;
    }
}
