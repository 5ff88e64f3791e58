/*
 * Wraps one SecureRandom, created in the constructor, and serves ints, longs, byte arrays and hex
 * strings from it; initialize mixes the current time into that generator's seed.
 */
package com.iw.nebula.common.crypto.random;

import com.iw.nebula.common.crypto.CryptoException;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.apache.commons.codec.binary.Hex;

public class SRandom extends AbstractRandomMethod
{
	private SecureRandom _random;

	public SRandom() { _random = new SecureRandom(); }

	public void initialize() throws CryptoException
	{
		_random.setSeed(System.currentTimeMillis());
	}

	public int nextInt()
	{
		return _random.nextInt();
	}

	public int nextInt(int number)
	{
		return _random.nextInt(number);
	}

	public long nextLong()
	{
		return _random.nextLong();
	}

	public byte[] nextBytes(int length) throws CryptoException
	{
		// Zero or negative lengths are rejected before allocating, so nextString and nextKey also
		// throw for them.
		if (length <= 0)
		{
			throw new CryptoException("Length <= 0.");
		}

		byte[] bytes = new byte[length];
		_random.nextBytes(bytes);

		return bytes;
	}

	public String nextString(int length) throws CryptoException
	{
		byte[] data = nextBytes(length);
		// Hex gives two characters per byte, so the text is cut back to the requested length; e.g.
		// length 4 draws 4 bytes, encodes 8 hex characters and keeps the first 4.
		return Hex.encodeHexString(data).substring(0, length);
	}

	public String nextKey(int length) throws CryptoException
	{
		byte[] data = nextBytes(length);
		return Hex.encodeHexString(data).substring(0, length);
	}

	public byte[] randomBytes(int bits)
	{
		// BigInteger yields a non-negative value below 2^bits, and toByteArray uses the shortest
		// two's-complement form, so the length varies; with bits 8, a value of 200 gives two bytes
		// (0, -56) and a value of 5 gives one.
		return new BigInteger(bits, _random).toByteArray();
	}
}
