package com.iw.nebula.common.auth;

/**
 * Versions of the request signature.
 */
public enum SignatureVersion {
	/**
	 * The only value; the signer's builder is named for it.
	 */
	V1
}
