/*
 * Builds and parses a fixed 144-byte device access token: a plain version tag and key-pair id,
 * then an HMAC over a 40-byte header, then an encrypted body that holds client type, app id, the
 * two uas keys, a check constant and the device id. The field-taking create calls encode, which
 * encrypts the body under a fresh random IV, stores the expiry, the body hash and the IV in the
 * header, and HMACs that header. The byte-taking create calls decode, which reverses these steps
 * and fills the fields only if every check passes. Both sides must use the same KeyPair, and
 * getKeyPairId lets callers pick it from the token before decoding.
 */
package com.iw.nebula.common.token;

import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.CryptoUtils;
import com.iw.nebula.common.crypto.key.KeyPair;
import com.iw.nebula.common.crypto.random.SRandom;
import com.iw.nebula.common.utils.BytesHelper;
import com.iw.nebula.common.utils.StringHelper;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;

import java.util.Date;

//|- version -|---- uuid ---|-- hmac ---|---------- encode header ----------|-- encode body --|
//	 VOO2      16 Byte        20 Byte | EXPIRATION MD5     IV             |   64 Byte
//                                    | 8 Byte     16 Byte 16 Byte        |
//                                    |------------ raw body -------------|
//                                    |   Length: 48                      |
//                                    |   type(4)   appId(16)             |
//                                    |   uas list key(4)                 |
//                                    |   uas user key(4)   check(4)      |
//                                    |   deviceId(16)                    |
//                                    |-----------------------------------|
public class DeviceToken implements IAccessToken {

	private static Logger _log = LoggerFactory.getLogger(DeviceToken.class);

	private static final String VERSION = "VOO2";
	private static final byte[] VERSION_BYTES = VERSION.getBytes();
	private static final int VERSION_LENGTH = VERSION_BYTES.length;
	private static final int VERSION_START = 0;

	private static final int UUID_LENGTH = 16;
	/**
	 * Absolute offsets chain from the field before: version at 0, uuid at 4, hmac at 20, header at
	 * 40.
	 */
	private static final int UUID_START = VERSION_START + VERSION_LENGTH;

	private static final int HMAC_LENGTH = 20;
	private static final int HMAC_START = UUID_START + UUID_LENGTH;

	/**
	 * The header is 8 expiry bytes, 16 hash bytes and 16 IV bytes, so 40 in all. RELATIVE_START
	 * values are offsets inside the header, and the others are offsets inside the whole token:
	 * expiry at 40, hash at 48, IV at 64.
	 */
	private static final int ENCODE_HEADER_LENGTH = 40;
	private static final int ENCODE_HEADER_START = HMAC_START + HMAC_LENGTH;

	private static final int EXPIRATION_LENGTH = 8;
	private static final int EXPIRATION_RELATIVE_START = 0;
	private static final int EXPIRATION_START = ENCODE_HEADER_START + EXPIRATION_RELATIVE_START;

	private static final int ENCODE_BODY_MD5_LENGTH = 16;
	private static final int ENCODE_BODY_MD5_RELATIVE_START = EXPIRATION_RELATIVE_START + EXPIRATION_LENGTH;
	private static final int ENCODE_BODY_MD5_START = ENCODE_HEADER_START + ENCODE_BODY_MD5_RELATIVE_START;

	private static final int IV_LENGTH = 16;
	private static final int IV_RELATIVE_START = ENCODE_BODY_MD5_RELATIVE_START + ENCODE_BODY_MD5_LENGTH;
	private static final int IV_START = ENCODE_HEADER_START + IV_RELATIVE_START;

	private static final int RAW_BODY_LENGTH = 48;
	/**
	 * The 48 plain body bytes are encrypted into a 64-byte area that starts at offset 80; encode
	 * copies whatever encrypt returns into it.
	 */
	private static final int ENCODE_BODY_LENGTH = 64;
	private static final int ENCODE_BODY_START = ENCODE_HEADER_START + ENCODE_HEADER_LENGTH;
	
	private static final int TYPE_LENGTH = 4;
	/**
	 * Plain body offsets: type 0, appId 4, uas list 20, uas user 24, check 28, deviceId 32, ending
	 * at 48.
	 */
	private static final int TYPE_RELATIVE_START = 0;
	
	private static final int APPID_LENGTH = 16;
	private static final int APPID_RELATIVE_START = TYPE_RELATIVE_START + TYPE_LENGTH;
	
	private static final int UAS_LIST_LENGTH = 4;
	private static final int UAS_LIST_RELATIVE_START = APPID_RELATIVE_START + APPID_LENGTH;
	
	private static final int UAS_USER_LENGTH = 4;
	private static final int UAS_USER_RELATIVE_START = UAS_LIST_RELATIVE_START + UAS_LIST_LENGTH;
	
	private static final int TOKEN_CHECK_LENGTH = 4;
	private static final int TOKEN_CHECK_RELATIVE_START = UAS_USER_RELATIVE_START + UAS_USER_LENGTH;
	/**
	 * Written into the plain body and compared after decryption, so a body that decrypts to
	 * unexpected bytes is rejected.
	 */
	private static final int TOKEN_CHECK = 19771201;

	private static final int DEVICE_ID_LENGTH = 16;
	private static final int DEVICE_ID_RELATIVE_START = TOKEN_CHECK_RELATIVE_START + TOKEN_CHECK_LENGTH;
		
	/**
	 * 4 + 16 + 20 + 40 + 64 = 144, the only length that match accepts.
	 */
	private static final int TOKEN_LENGTH = VERSION_LENGTH + UUID_LENGTH + HMAC_LENGTH + ENCODE_HEADER_LENGTH + ENCODE_BODY_LENGTH;

	/**
	 * Hex form of _tokenBytes, built lazily by getEncodeString.
	 */
	private String _tokenString;
	private byte[] _tokenBytes;
	
	private String _appId;
	private String _deviceId;
	private int _uasListKey;
	private int _uasUserKey;
	private long _expirationTime;

	/**
	 * Null or empty ids fall back to the TokenParams placeholders. Expiry is fixed here as the
	 * current time plus liveTime milliseconds, so 3600000 gives one hour from construction.
	 */
	private DeviceToken(String deviceId, int uasListKey, int uasUserKey, String appId, long liveTime) {
		_deviceId = StringHelper.IsNullOrEmpty(deviceId) ? TokenParams.NONE_DEVICE_ID : deviceId;
		_appId = StringHelper.IsNullOrEmpty(appId) ? TokenParams.NONE_APP_ID : appId;
		_uasListKey = uasListKey;
		_uasUserKey = uasUserKey;
		_expirationTime = System.currentTimeMillis() + liveTime;
	}

	/**
	 * Only stores the bytes; the fields keep their defaults until decode succeeds.
	 */
	private DeviceToken(byte[] encodeTokenBytes) {
		_tokenBytes = encodeTokenBytes;
	}

	public static DeviceToken create(String deviceId, int uasListKey, int uasUserKey, String appId, long liveTime,
			KeyPair kp) 
				throws CryptoException {
		
		DeviceToken token = new DeviceToken(deviceId, uasListKey, uasUserKey, appId, liveTime);
		token.encode(kp);
		return token;
	}
	
	public static DeviceToken create(byte[] tokenBytes, KeyPair kp) 
			throws CryptoException {
		
		DeviceToken token = new DeviceToken(tokenBytes);
		// The hex dump of the rejected token goes only to the log, and the thrown exception
		// carries no token data.
		if(!token.decode(kp)) {
			String msg = String.format("Bad token: %s", CryptoUtils.toHexString(tokenBytes));
			_log.error(msg);
			throw new CryptoException("Bad token.");
		}
		
		return token;
	}

	private byte[] encode(KeyPair kp) throws CryptoException {
		// Raw body.
		byte[] rawBody = new byte[RAW_BODY_LENGTH];
		// The type is stored as the enum ordinal, and decode compares against the same ordinal, so
		// reordering ClientType constants makes tokens that were already issued fail the type
		// check.
		BytesHelper.setInt(rawBody, TYPE_RELATIVE_START, ClientType.DEVICE.ordinal());
		BytesHelper.setBytes(rawBody, APPID_RELATIVE_START, CryptoUtils.fromHexBytes(_appId));
		BytesHelper.setInt(rawBody, UAS_LIST_RELATIVE_START, _uasListKey);
		BytesHelper.setInt(rawBody, UAS_USER_RELATIVE_START, _uasUserKey);		
		BytesHelper.setInt(rawBody, TOKEN_CHECK_RELATIVE_START, TOKEN_CHECK);
		BytesHelper.setBytes(rawBody, DEVICE_ID_RELATIVE_START, CryptoUtils.fromHexBytes(_deviceId));

		// Encoded body.
		byte[] ivb = new SRandom().nextBytes(IV_LENGTH);
		byte[] encodeBody = kp.encrypt(rawBody, ivb);
		
		// HMac header.
		byte[] encodeHeader = new byte[ENCODE_HEADER_LENGTH];
		// The hash covers the ciphertext, not the plain body. Because the header HMAC then covers
		// this hash, the body is tied to the header.
		byte[] bodyMD5 = kp.hash(encodeBody);
		BytesHelper.setLong(encodeHeader, EXPIRATION_RELATIVE_START, _expirationTime);
		BytesHelper.setBytes(encodeHeader, ENCODE_BODY_MD5_RELATIVE_START, bodyMD5);
		BytesHelper.setBytes(encodeHeader, IV_RELATIVE_START, ivb);
		byte[] hmacHeader = kp.hmac(encodeHeader);
		
		_tokenBytes = new byte[TOKEN_LENGTH];
		BytesHelper.setBytes(_tokenBytes, VERSION_START, VERSION_BYTES);
		BytesHelper.setBytes(_tokenBytes, UUID_START, kp.getUUID());
		BytesHelper.setBytes(_tokenBytes, HMAC_START, hmacHeader);
		BytesHelper.setBytes(_tokenBytes, ENCODE_HEADER_START, encodeHeader);
		BytesHelper.setBytes(_tokenBytes, ENCODE_BODY_START, encodeBody);
		
		return _tokenBytes;
	}

	/**
	 * Checks run in order, and the first failure returns false with the fields unset. Arrays
	 * shorter than 144 bytes make getBytes throw an index exception instead, and callers can call
	 * match first to avoid this.
	 */
	private boolean decode(KeyPair kp) throws CryptoException {
		// Version check.
		byte[] version = BytesHelper.getBytes(_tokenBytes, VERSION_START, VERSION_LENGTH);
		if (!BytesHelper.equal(version, VERSION_BYTES)) {
			_log.info("Device token version error.");
			return false;
		}
		
		// Integrity check
		byte[] hmacHeader = BytesHelper.getBytes(_tokenBytes, HMAC_START, HMAC_LENGTH);
		byte[] encodeHeader = BytesHelper.getBytes(_tokenBytes, ENCODE_HEADER_START, ENCODE_HEADER_LENGTH);
		// The HMAC is verified first, so the expiry, hash and IV read below come from header bytes
		// that passed verification.
		if(!kp.hmacVerify(encodeHeader, hmacHeader)) {
			_log.info("Device token hmac verify error.");
			return false;	
		}

		// Expiration check.
		long expirationTime = BytesHelper.getLong(_tokenBytes, EXPIRATION_START);
		// An expiry equal to the current time still passes; only a strictly earlier time fails.
		if (expirationTime < System.currentTimeMillis()) {
			_log.info("Device token expiration error.");
			return false;
		}
				
		byte[] md5EncodeBody = BytesHelper.getBytes(_tokenBytes, ENCODE_BODY_MD5_START, ENCODE_BODY_MD5_LENGTH);
		byte[] encodeBody = BytesHelper.getBytes(_tokenBytes, ENCODE_BODY_START, ENCODE_BODY_LENGTH);
		if (!kp.hashVerify(encodeBody, md5EncodeBody)) {
			_log.info("Device token hash verify error.");
			return false;
		}
		
		byte[] ivb = BytesHelper.getBytes(_tokenBytes, IV_START, IV_LENGTH);
		// Decryption uses the IV stored in the header by encode.
		byte[] decodeBytes = kp.decrypt(encodeBody, ivb);

		int tokenCheck = BytesHelper.getInt(decodeBytes, TOKEN_CHECK_RELATIVE_START);
		if (tokenCheck != TOKEN_CHECK) {
			_log.info("Device token check error.");
			return false;
		}
		
		int clientTypeId = BytesHelper.getInt(decodeBytes, TYPE_RELATIVE_START);
		if (clientTypeId != ClientType.DEVICE.ordinal()) {
			_log.info("Device token type error.");
			return false;
		}
		
		byte[] appId = BytesHelper.getBytes(decodeBytes, APPID_RELATIVE_START, APPID_LENGTH);
		_appId = CryptoUtils.toHexString(appId);			
		_uasListKey = BytesHelper.getInt(decodeBytes, UAS_LIST_RELATIVE_START);
		_uasUserKey = BytesHelper.getInt(decodeBytes, UAS_USER_RELATIVE_START);
		// The expiry comes from the header, not the decrypted body.
		_expirationTime = expirationTime;
		
		byte[] deviceId = BytesHelper.getBytes(decodeBytes, DEVICE_ID_RELATIVE_START, DEVICE_ID_LENGTH);
		_deviceId = CryptoUtils.toHexString(deviceId);
		
		return true;
	}

	public static boolean match(byte[] tokenBytes) {
		// Checks only null and length, not content or version.
		return tokenBytes != null && tokenBytes.length == TOKEN_LENGTH;
	}

	public static byte[] getKeyPairId(byte[] tokenBytes) {
		// Reads offsets 4 to 19 without any verification. A null array or one shorter than 20
		// bytes throws.
		return BytesHelper.getBytes(tokenBytes, UUID_START, UUID_LENGTH);
	}

	@Override
	public ClientType getClientType() {
		return ClientType.DEVICE;
	}

	@Override
	public String getUserId() {
		// A list key of zero or less means no user and gives null; otherwise list 5 and user 12
		// give "5.12".
		return _uasListKey <=0 ? null : _uasListKey + "." + _uasUserKey;
	}

	@Override
	public int getUasListKey() {
		return _uasListKey;
	}

	@Override
	public int getUasUserKey() {
		return _uasUserKey;
	}
	
	@Override
	public String getAppId() {
		return _appId;
	}

	@Override
	public String getDeviceId() {
		return _deviceId;
	}
	
	@Override
	public long getExpirationTime() {
		return _expirationTime;
	}

	@Override
	public byte[] getEncodeBytes() {
		// Returns the token's own array, so changes made by the caller alter this token and its
		// later hex string.
		return _tokenBytes;
	}

	@Override
	public String getEncodeString() {
		// Cached on first call; _tokenBytes is not reassigned after encode or construction, so the
		// cache stays in step.
		if(_tokenString == null){
			_tokenString = CryptoUtils.toHexString(_tokenBytes);
		}
		return _tokenString;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Token: ");
		sb.append("<deviceId = " + _deviceId + ">, ");
		sb.append("<appId = " + _appId + ">, ");
		sb.append("<userId = " + getUserId() + ">, ");
		sb.append("<expirationTime = " + new Date(_expirationTime) + ">");
		return sb.toString();
	}

}
