package com.iw.nebula.common.crypto.key;

import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.CryptoUtils;
import com.iw.nebula.common.utils.FileHelper;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 密钥对资源文件Loader
 */
public class KeyPairResourceLoader implements IKeyLoader {

    public static final String SEPARATOR = ":";
    @Override
    public ArrayList<KeyPair> initKeys(String args) throws CryptoException {
        String path = args;

        // The path is resolved relative to KeyPairCollection's package unless it starts with "/".
        // A missing resource gives null and a NullPointerException on the next line.
        URL url = KeyPairCollection.class.getResource(path);
        String fileName;
        try {
            // Decodes %-escapes such as %20 in the URL path. This works only for resources on the
            // file system, not ones inside a jar.
            fileName = URLDecoder.decode(url.getPath(), "UTF-8");
        } catch (UnsupportedEncodingException e2) {
            throw new CryptoException("Unsupported encoding.", e2);
        }

        String lines[] = FileHelper.readTextFile(fileName).split("\n");
        ArrayList<KeyPair> keys = new ArrayList<KeyPair>();
        for(int i=0;i<lines.length;i++){
            String terms[] = lines[i].split(SEPARATOR);
            // Only lines with exactly three fields become pairs; all other lines are skipped.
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
        // The cast fails with ClassCastException unless the collection is an ArrayList; the list
        // is returned unchanged.
        ArrayList<KeyPair> keyLists = (ArrayList<KeyPair>)currentKeyCollection;

        return keyLists;
    }
}
