/*
 * Builds and reads fixed-length 124-byte tokens that carry a client type, an app id and two
 * integer keys that form a user id. The field-based create puts these into a 32-byte body,
 * encrypts it with a fresh IV under the given KeyPair, and places the expiration time, a body hash
 * and the IV in a 40-byte header that is then HMACed. The key pair's UUID leads the token so that
 * a reader can choose the key. The byte-based create reverses this in decode and rejects the token
 * when the HMAC, expiry, hash or check-marker test fails. Each instance is filled once by one of
 * the two factories and then only read.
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

public class AccessToken implements IAccessToken {
	
	/**
	 * Outer layout of the 124 bytes: key pair UUID at 0–15, header HMAC at 16–35, header at 36–75
	 * (expiration 36–43, body hash 44–59, IV 60–75), encrypted body at 76–123. The
	 * *_RELATIVE_START values give the same header fields as offsets within the 40-byte header
	 * alone, such as IV at 24.
	 */
	private static final int UUID_START              = 0;
	private static final int UUID_LENGTH             = 16;
	private static final int HMAC_START              = UUID_START + UUID_LENGTH;
	private static final int HMAC_LENGTH             = 20;
	private static final int ENCODE_HEADER_START     = HMAC_START + HMAC_LENGTH;
	private static final int ENCODE_HEADER_LENGTH    = 40;
	private static final int EXPIRATION_START        = ENCODE_HEADER_START;
	private static final int EXPIRATION_LENGTH       = 8;
	private static final int EXPIRATION_RELATIVE_START = 0;
	private static final int ENCODE_BODY_MD5_START   = EXPIRATION_START + EXPIRATION_LENGTH;
	private static final int ENCODE_BODY_MD5_LENGTH  = 16;
	private static final int ENCODE_BODY_MD5_RELATIVE_START = EXPIRATION_RELATIVE_START + EXPIRATION_LENGTH;
	private static final int IV_START                = ENCODE_BODY_MD5_START + ENCODE_BODY_MD5_LENGTH;
	private static final int IV_LENGTH               = 16;
	private static final int IV_RELATIVE_START       = ENCODE_BODY_MD5_RELATIVE_START + ENCODE_BODY_MD5_LENGTH;
	private static final int ENCODE_BODY_START       = IV_START + IV_LENGTH;
	/**
	 * decode reads exactly 48 bytes here, so kp.encrypt must turn the 32-byte raw body into 48
	 * bytes. encode copies whatever encrypt returns, starting at offset 76.
	 */
	private static final int ENCODE_BODY_LENGTH      = 48;
	/**
	 * Equals 76 + 48, the end of the body, and match accepts only arrays of exactly this length.
	 */
	private static final int TOKEN_LENGTH            = 124;

	/**
	 * Raw body layout before encryption: client type at 0–3, app id at 4–19, list key at 20–23,
	 * user key at 24–27, check marker at 28–31.
	 */
	private static final int RAW_BODY_LENGTH         = 32;
	private static final int TYPE_LENGTH             = 4;
	private static final int TYPE_RELATIVE_START     = 0;
	private static final int APPID_LENGTH            = 16;
	private static final int APPID_RELATIVE_START    = TYPE_RELATIVE_START + TYPE_LENGTH;
	private static final int UAS_LIST_LENGTH         = 4;
	private static final int UAS_LIST_RELATIVE_START = APPID_RELATIVE_START + APPID_LENGTH;
	private static final int UAS_USER_LENGTH         = 4;
	private static final int UAS_USER_RELATIVE_START = UAS_LIST_RELATIVE_START + UAS_LIST_LENGTH;
	private static final int TOKEN_CHECK_LENGTH      = 4;
	private static final int TOKEN_CHECK_RELATIVE_START = UAS_USER_RELATIVE_START + UAS_USER_LENGTH;
	/**
	 * encode writes this value into the last four body bytes before encryption, and decode rejects
	 * any decrypted body that does not reproduce it.
	 */
	private static final int TOKEN_CHECK             = 19771201;

	private static Logger _log = LoggerFactory.getLogger(AccessToken.class);

	/**
	 * Hex form of _tokenBytes, built on first use by getEncodeString and then reused.
	 */
	private String _tokenString;
	private byte[] _tokenBytes;

	private ClientType _clientType; 
	private String _appId;
	private int _uasListKey;
	private int _uasUserKey;
	private long _expirationTime;

	private AccessToken( ClientType clientType, int uasListKey, int uasUserKey, String appId, long liveTime) {
		_clientType = clientType;
		// A null or empty appId is replaced by TokenParams.NONE_APP_ID before encode turns it into
		// bytes.
		_appId = StringHelper.IsNullOrEmpty(appId) ? TokenParams.NONE_APP_ID : appId;
		_uasListKey = uasListKey;
		_uasUserKey = uasUserKey;
		// Expiration is absolute milliseconds; for example, a liveTime of 3600000 makes the token
		// expire one hour after it is built.
		_expirationTime = System.currentTimeMillis() + liveTime;
	}

	private AccessToken(byte[] encodeTokenBytes) {
		// Only holds the bytes; every other field stays unset until decode fills it.
		_tokenBytes = encodeTokenBytes;
	}

	public static AccessToken create(ClientType clientType, int uasListKey, int uasUserKey, String appId, long liveTime, KeyPair kp) 
			throws CryptoException
	{
		AccessToken token = new AccessToken(clientType, uasListKey, uasUserKey, appId, liveTime);
		token.encode(kp);
		return token;
	}

	public static AccessToken create(byte[] tokenBytes, KeyPair kp) throws CryptoException {
		AccessToken token = new AccessToken(tokenBytes);
		// Any failed check in decode throws CryptoException here, after the whole token is logged
		// in hex.
		if (!token.decode(kp)) {
			String msg = String.format("Bad token: %s", CryptoUtils.toHexString(tokenBytes));
			_log.error(msg);
			throw new CryptoException("Bad token.");
		};

		return token;
	}
	
	private byte[] encode(KeyPair kp) throws CryptoException {
		byte[] rawBytes = new byte[RAW_BODY_LENGTH];
		// Stores the ordinal, not getClientCode. decode indexes values() with it, so reordering
		// the ClientType constants changes how tokens already issued decode.
		BytesHelper.setInt(rawBytes, TYPE_RELATIVE_START, _clientType.ordinal());
		// The app id is read as hex into the 16-byte slot at offset 4; a 32-hex-digit id fills it
		// exactly, and decode turns those 16 bytes back into hex.
		BytesHelper.setBytes(rawBytes, APPID_RELATIVE_START, CryptoUtils.fromHexBytes(_appId));
		BytesHelper.setInt(rawBytes, UAS_LIST_RELATIVE_START, _uasListKey);
		BytesHelper.setInt(rawBytes, UAS_USER_RELATIVE_START, _uasUserKey);
		BytesHelper.setInt(rawBytes, TOKEN_CHECK_RELATIVE_START, TOKEN_CHECK);
		
		SRandom random = new SRandom();
		// A new random IV for each token means the same fields give different ciphertext every
		// time.
		byte[] ivb = random.nextBytes(IV_LENGTH);
		byte[] encodeBody = kp.encrypt(rawBytes, ivb);
		
		byte[] encodeHeader = new byte[ENCODE_HEADER_LENGTH];
		// The hash covers the encrypted body, and the HMAC below covers the header that holds this
		// hash. A changed body therefore fails the hash check, and a changed hash fails the HMAC
		// check.
		byte[] bodyMD5 = kp.hash(encodeBody);
		BytesHelper.setLong(encodeHeader, EXPIRATION_RELATIVE_START, _expirationTime);
		BytesHelper.setBytes(encodeHeader, ENCODE_BODY_MD5_RELATIVE_START, bodyMD5);
		BytesHelper.setBytes(encodeHeader, IV_RELATIVE_START, ivb);
		byte[] hmacHeader = kp.hmac(encodeHeader);
		
		_tokenBytes = new byte[TOKEN_LENGTH];
		// The UUID is left unencrypted at the front so that getKeyPairId can find the right key
		// pair before decode runs.
		BytesHelper.setBytes(_tokenBytes, UUID_START, kp.getUUID());
		BytesHelper.setBytes(_tokenBytes, HMAC_START, hmacHeader);
		BytesHelper.setBytes(_tokenBytes, ENCODE_HEADER_START, encodeHeader);
		BytesHelper.setBytes(_tokenBytes, ENCODE_BODY_START, encodeBody);
		
		return _tokenBytes;
	}
	
	private boolean decode(KeyPair kp) throws CryptoException {
		byte[] hmacHeader = BytesHelper.getBytes(_tokenBytes, HMAC_START, HMAC_LENGTH);
		byte[] encodeHeader = BytesHelper.getBytes(_tokenBytes, ENCODE_HEADER_START, ENCODE_HEADER_LENGTH);
		// The HMAC is checked first, so the expiration time, hash and IV read below come only from
		// a header that verified.
		if (!kp.hmacVerify(encodeHeader, hmacHeader)) {
			_log.info("Token hmac verify error.");
			return false;
		}
		
		long expirationTime = BytesHelper.getLong(_tokenBytes, EXPIRATION_START);
		// A token whose expiration equals the current millisecond still passes; only an earlier
		// time fails.
		if (expirationTime < System.currentTimeMillis()) {
			_log.info("Token expiration error.");
			return false;
		}
		
		byte[] md5EncodeBody = BytesHelper.getBytes(_tokenBytes, ENCODE_BODY_MD5_START, ENCODE_BODY_MD5_LENGTH);
		byte[] encodeBody = BytesHelper.getBytes(_tokenBytes, ENCODE_BODY_START, ENCODE_BODY_LENGTH);
		if (!kp.hashVerify(encodeBody, md5EncodeBody)) {
			_log.info("Token hash verify error.");
			return false;
		}
		
		byte[] ivb = BytesHelper.getBytes(_tokenBytes, IV_START, IV_LENGTH);
		byte[] decodeBytes = kp.decrypt(encodeBody, ivb);
		// A body that decrypts but does not hold the marker at offset 28 is rejected.
		if (BytesHelper.getInt(decodeBytes, TOKEN_CHECK_RELATIVE_START) != TOKEN_CHECK) {
			_log.info("Token check error.");
			return false;
		}
		
		int clientTypeId = BytesHelper.getInt(decodeBytes, TYPE_RELATIVE_START);
		ClientType[] clientTypes = ClientType.values();
		// An id outside 0–3 throws ArrayIndexOutOfBoundsException from this lookup rather than
		// making decode return false.
		_clientType = clientTypes[clientTypeId];
		byte[] appId = BytesHelper.getBytes(decodeBytes, APPID_RELATIVE_START, APPID_LENGTH);
		_appId = CryptoUtils.toHexString(appId);
		_uasListKey = BytesHelper.getInt(decodeBytes,  UAS_LIST_RELATIVE_START);
		_uasUserKey = BytesHelper.getInt(decodeBytes,  UAS_USER_RELATIVE_START);
		_expirationTime = expirationTime;
		return true;
	}

	public static boolean match(byte[] tokenBytes) {
		// Tests only null and length; the contents are checked in decode.
		return (tokenBytes != null && tokenBytes.length == TOKEN_LENGTH);
	}

	public static byte[] getKeyPairId(byte[] tokenBytes) {
		// Does no length check of its own, so callers run match first, as AccessTokenFactory does.
		return BytesHelper.getBytes(tokenBytes, UUID_START, UUID_LENGTH);
	}

	@Override
	public ClientType getClientType() {
		return _clientType;
	}

	@Override
	public String getUserId() {
		// Joins the two keys with a dot, so keys 12 and 345 give "12.345". A list key of 0 or
		// below gives null, which is what app tokens with -1 keys produce.
		return (_uasListKey <= 0) ? null : (_uasListKey + "." + _uasUserKey);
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
	public String getDeviceId() {
		// This token type carries no device id, so the result is null.
		return null;
	}

	@Override
	public String getAppId() {
		return _appId;
	}

	@Override
	public long getExpirationTime() {
		return _expirationTime;
	}

	@Override
	public byte[] getEncodeBytes() {
		return _tokenBytes;
	}

	@Override
	public String getEncodeString() {
		if (_tokenString == null) {
			// Built once from the bytes, which do not change after encode or construction.
			_tokenString = CryptoUtils.toHexString(_tokenBytes);
		}
		return _tokenString;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Token: ");
		sb.append("<clientType = " + _clientType + ">, ");
		sb.append("<appId = " + _appId + ">, ");
		sb.append("<userId = " + getUserId() + ">, ");
		sb.append("<expirationTime = " + new Date(_expirationTime) + ">");
		return sb.toString();
	}
}
