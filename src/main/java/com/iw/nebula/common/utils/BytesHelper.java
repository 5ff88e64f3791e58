/*
 * Static helpers that write and read big-endian ints and longs at given offsets in byte arrays,
 * and copy or compare byte ranges; DeviceToken builds and parses its token layout with them. No
 * method checks bounds itself, so offsets out of range surface as array index exceptions from the
 * JVM.
 */
package com.iw.nebula.common.utils;

import java.util.Arrays;

public class BytesHelper {
	public static byte[] intToByteArray(int number) {
		// Most significant byte first, so 0x01020304 gives {1, 2, 3, 4}.
		byte[] result = new byte[] {
				(byte) ((number >> 24) & 0xFF), 
				(byte) ((number >> 16) & 0xFF),
				(byte) ((number >> 8) & 0xFF), 
				(byte) ((number >> 0) & 0xFF)
		};
		
		return result;
	}

	public static void setInt(byte[] in, int start, int number) {
		// Same byte order as intToByteArray, written in place at start to start+3; the caller must
		// leave four bytes of room.
		in[start + 0] = (byte) ((number >> 24) & 0xFF);
		in[start + 1] = (byte) ((number >> 16) & 0xFF);
		in[start + 2] = (byte) ((number >> 8) & 0xFF);
		in[start + 3] = (byte) ((number >> 0) & 0xFF);
	}

	public static int getInt(byte[] in, int start) {
		int number = 0;
		// Masking with 0xFF keeps a negative byte such as 0xFF from sign-extending to -1 and
		// overwriting the higher bits that were already set.
		number |= (in[start + 0] & 0xFF) << 24;
		number |= (in[start + 1] & 0xFF) << 16;
		number |= (in[start + 2] & 0xFF) << 8;
		number |= (in[start + 3] & 0xFF) << 0;
		return number;
	}

	public static byte[] longToByteArray(long number) {
		byte[] result = new byte[] {
				(byte) ((number >> 56) & 0xFF),
				(byte) ((number >> 48) & 0xFF),
				(byte) ((number >> 40) & 0xFF),
				(byte) ((number >> 32) & 0xFF),
				(byte) ((number >> 24) & 0xFF),
				(byte) ((number >> 16) & 0xFF),
				(byte) ((number >> 8) & 0xFF), 
				(byte) ((number >> 0) & 0xFF),
		};
		return result;
	}

	/**
	 * number is a boxed Long, so passing null throws NullPointerException when it is unboxed.
	 */
	public static void setLong(byte[] in, int start, Long number) {
		in[start + 0] = (byte) ((number >> 56) & 0xFF);
		in[start + 1] = (byte) ((number >> 48) & 0xFF);
		in[start + 2] = (byte) ((number >> 40) & 0xFF);
		in[start + 3] = (byte) ((number >> 32) & 0xFF);
		in[start + 4] = (byte) ((number >> 24) & 0xFF);
		in[start + 5] = (byte) ((number >> 16) & 0xFF);
		in[start + 6] = (byte) ((number >> 8) & 0xFF);
		in[start + 7] = (byte) ((number >> 0) & 0xFF);
	}

	public static long getLong(byte[] in, int start) {
		long number = 0;
		// Each byte is cast to long before shifting, because an int shift by 56 would use only the
		// low five bits of the distance, so 56 would act as 24.
		number |= ((long) (in[start + 0] & 0xFF)) << 56;
		number |= ((long) (in[start + 1] & 0xFF)) << 48;
		number |= ((long) (in[start + 2] & 0xFF)) << 40;
		number |= ((long) (in[start + 3] & 0xFF)) << 32;
		number |= ((long) (in[start + 4] & 0xFF)) << 24;
		number |= ((long) (in[start + 5] & 0xFF)) << 16;
		number |= ((long) (in[start + 6] & 0xFF)) << 8;
		number |= ((long) (in[start + 7] & 0xFF)) << 0;
		return number;
	}
	
	public static void setBytes(byte[] large, int setPos, byte[] small) {
		// Copies all of small; if it runs past the end of large, the copy throws.
		System.arraycopy(small, 0, large, setPos, small.length);
	}
	
	public static byte[] getBytes(byte[] in, int getPos, int length) {
		// Returns a new array, so later writes to it do not affect the source.
		byte[] out = new byte[length];
		System.arraycopy(in, getPos, out, 0, length);
		return out;
	}

	public static boolean equal(byte[] b1, byte[] b2) {
		// Compares length and content, and returns true when both arrays are null.
		return Arrays.equals(b1, b2);
	}
}
