/*
 * Contract for a random source: seeding through initialize, then ints, byte arrays and strings of
 * a requested length.
 */
package com.iw.nebula.common.crypto.random;

import com.iw.nebula.common.crypto.CryptoException;

public interface IRandomMethod
{
	void initialize() throws CryptoException;
	
	int nextInt();

	byte[] nextBytes(int length) throws CryptoException;
	
	String nextString(int length) throws CryptoException;
}
