/*
 * Static string tests that treat null as empty; the AfterTrim check also treats whitespace-only
 * strings as empty.
 */
package com.iw.nebula.common.utils;

/**
 * Null-safe string checks.
 */
public class StringHelper {

	public static boolean IsNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean IsNullOrEmptyAfterTrim(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static String trim(String s) {
		return s == null ? null : s.trim();
	}
}
