package com.iw.nebula.common.auth;

/**
 * Algorithms a signature is made with.
 */
public enum SigningAlgorithm {
	/**
	 * The only value; sign uses HMAC-SHA1 whichever value is passed.
	 */
	HmacSHA1
}
