/*
 * Keeps one static KeyPairCollection shared by every caller and uses it to issue and parse tokens.
 * initialize must run first to load key pairs through a file or resource loader from a path taken
 * from config. New tokens use a randomly chosen pair. Parsing reads the key pair UUID from the
 * token bytes and looks up that exact pair. Parsing tries DeviceToken before AccessToken and
 * returns null when neither length test matches.
 */
package com.iw.nebula.common.token;

import com.iw.nebula.common.config.IConfigOracle;
import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.CryptoUtils;
import com.iw.nebula.common.crypto.key.IKeyLoader;
import com.iw.nebula.common.crypto.key.KeyPair;
import com.iw.nebula.common.crypto.key.KeyPairCollection;
import com.iw.nebula.common.crypto.key.KeyPairFileLoader;
import com.iw.nebula.common.crypto.key.KeyPairResourceLoader;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;

public class AccessTokenFactory {

    private static final String CONFIG_KEY_LOAD_TYPE = "token.key_load_type";
    
    private static final String CONFIG_KEY_LOAD_PATH = "token.key_load_path";
    
    public static final String LOAD_TYPE_FILE = "file";
    
    public static final String LOAD_TYPE_RESOURCE = "resource";
    
    private static Logger _log = LoggerFactory.getLogger(AccessTokenFactory.class);
    
    private static KeyPairCollection _kpc = new KeyPairCollection();
    
    public static void initialize(IConfigOracle config) throws CryptoException {
        String loadType = config.getString(CONFIG_KEY_LOAD_TYPE, true, LOAD_TYPE_FILE); 
        String loadPath = config.getString(CONFIG_KEY_LOAD_PATH, true, "/etc/nebula/key.config");
        IKeyLoader keyLoader;
        // Any load type other than "file", including a misspelled one, selects the resource
        // loader.
        if (loadType.equals(LOAD_TYPE_FILE)) {
            keyLoader = new KeyPairFileLoader();
        }
        else {
            keyLoader = new KeyPairResourceLoader();
        };
        _kpc.readKeyPairs(keyLoader, loadPath);
    }
    
    public static AccessToken createAppToken(ClientType clientType, String appId, long liveTime) throws CryptoException {
        KeyPair kp = randomKeyPair();
        // Passing -1 for both keys makes getUserId return null for app tokens.
        return AccessToken.create(clientType, -1, -1, appId, liveTime, kp);
    }

    public static AccessToken createUserToken(ClientType clientType, int uasListKey, int uasUserKey, String appId, long liveTime) 
            throws CryptoException 
    {
        KeyPair kp = randomKeyPair();
        return AccessToken.create(clientType, uasListKey, uasUserKey, appId, liveTime, kp);
    }
    
    public static DeviceToken createDeviceToken(String deviceId, int uasListKey, int uasUserKey, String appId, long liveTime) 
            throws CryptoException 
    {
        KeyPair kp = randomKeyPair();
        return DeviceToken.create(deviceId, uasListKey, uasUserKey, appId, liveTime, kp);
    }
    
    public static IAccessToken create(byte[] tokenBytes) throws CryptoException {
        IAccessToken token;
        // DeviceToken.match is tried first, so a byte array that both types accept is parsed as a
        // DeviceToken.
        if (DeviceToken.match(tokenBytes)) {
            byte[] uuid = DeviceToken.getKeyPairId(tokenBytes);
            KeyPair kp = getKeyPair(uuid);
            DeviceToken deviceToken = DeviceToken.create(tokenBytes, kp);
            token = deviceToken;
        }
        else if (AccessToken.match(tokenBytes)) {
            byte[] uuid = AccessToken.getKeyPairId(tokenBytes);
            KeyPair kp = getKeyPair(uuid);
            AccessToken accessToken = AccessToken.create(tokenBytes, kp);
            token = accessToken;
        }
        else {
            // Unmatched bytes are logged only when debug is enabled, and then at error level.
            if (_log.isDebugEnabled()) {
                String msg = String.format("Bad token: %s", CryptoUtils.toHexString(tokenBytes));
                _log.error(msg);
            };
            // Callers must handle a null result as well as CryptoException.
            token = null;
        };
        return token;
    }
    
    public static IAccessToken create(String tokenString) throws CryptoException {
        // The string must be the hex form that getEncodeString produces.
        byte[] tokenBytes = CryptoUtils.fromHexBytes(tokenString);
        return create(tokenBytes);
    }
    
    private static KeyPair randomKeyPair() throws CryptoException {
        KeyPair kp = _kpc.randomKeyPair();
        // When the collection yields no pair, every create method fails with CryptoException
        // instead of issuing a token.
        if (kp == null) {
            _log.error("Cannot random key pair: <key pair> = null");
            throw new CryptoException("Key pair error.");
        };
        return kp;
    }
    
    private static KeyPair getKeyPair(byte[] uuid) throws CryptoException {
        KeyPair kp = _kpc.getKeyPair(uuid);
        // A token whose UUID matches no loaded pair fails here, before any of its checks run.
        if (kp == null) {
            _log.error("Cannot random key pair: <key pair> = null");
            throw new CryptoException("Key pair error.");
        };
        return kp;
    }
}
