package com.iw.nebula.common.auth;

import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.crypto.CryptoUtils;
import com.iw.nebula.common.crypto.hash.HMACSHA1;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.Map;
import java.util.SortedMap;

/**
 * Builds the string to sign from the signed header parts and signs it with the app secret.
 */
public class ClientHttpHeaderSigner {

	/**
	 * One "NAME:value" line per part, in the map's order.
	 */
	protected String calculateStringToSignV1(SortedMap<String, String> signedParts) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> part : signedParts.entrySet()) {
			// Every line, the last included, ends in '\n', and an empty map gives "". The map's
			// comparator sets the line order.
			sb.append(part.getKey()).append(':').append(part.getValue()).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Returns the signature as upper-case hex; HmacSHA1 is the one algorithm.
	 */
	public String sign(String data, String key, SigningAlgorithm algorithm) throws SignatureException {
		try {
			HMACSHA1 hmac = new HMACSHA1();
			hmac.initialize();
			// Data and key are both UTF-8 encoded; a null data or key throws NullPointerException
			// before hashing.
			return CryptoUtils.toHexString(hmac.hash(data.getBytes("UTF-8"), key.getBytes("UTF-8")));
		} catch (CryptoException e) {
			// Crypto and encoding failures both reach the caller as SignatureException, cause
			// kept.
			throw new SignatureException(e.getMessage(), e);
		} catch (UnsupportedEncodingException e) {
			throw new SignatureException(e.getMessage(), e);
		}
	}
}
