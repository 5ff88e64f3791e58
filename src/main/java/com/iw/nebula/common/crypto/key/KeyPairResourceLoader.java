package com.iw.nebula.common.crypto.key;

import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.CryptoUtils;
import com.iw.nebula.common.utils.StreamHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 密钥对资源文件Loader
 */
public class KeyPairResourceLoader implements IKeyLoader {

    public static final String SEPARATOR = ":";
    @Override
    public ArrayList<KeyPair> initKeys(String path) throws CryptoException {
        // The path is resolved relative to KeyPairCollection's package unless it starts with "/".
        // A missing resource gives null and a NullPointerException where it is opened below.
        URL url = KeyPairCollection.class.getResource(path);
        String text;
        try {
            // Read through the URL's stream, so a resource inside a jar is read as well as one on
            // the file system.
            InputStream in = url.openStream();
            try {
                text = new String(StreamHelper.ToByteArray(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new CryptoException("Key resource unreadable.", e);
        }

        // Lines end with \n, \r\n or \r, so no \r stays in the last field.
        String lines[] = text.split("\r\n|\r|\n");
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
        return (ArrayList<KeyPair>)currentKeyCollection;
    }
}
