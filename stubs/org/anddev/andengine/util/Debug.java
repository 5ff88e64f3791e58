/* Stand-in for AndEngine's (GLES1) Debug: the engine's log. */
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";

	public static void d(final String pMessage) {
		Log.d(TAG, pMessage);
	}

	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e(TAG, pMessage, pThrowable);
	}
}
