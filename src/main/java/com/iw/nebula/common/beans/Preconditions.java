/*
 * Static argument and state checks. checkNotNull returns its argument so the check can wrap an
 * assignment, and checkState throws IllegalStateException.
 */
package com.iw.nebula.common.beans;

/**
 * Argument and state checks that throw at once.
 */
public final class Preconditions {

	private Preconditions() {
	}

	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}

	public static <T> T checkNotNull(T reference, Object errorMessage) {
		if (reference == null) {
			// String.valueOf turns a null message into the text "null" rather than failing.
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}

	public static void checkState(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalStateException(String.valueOf(errorMessage));
		}
	}
}
