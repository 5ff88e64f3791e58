/*
 * Stand-in for the analytics SDK (com.mobclick.android): logs the screens' sessions and sends
 * nothing; with no update service, the update check finds no update.
 */
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static boolean updateOnlyWifi;

	public static void onResume(Context context) {
		Log.i(TAG, "session start: " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session end: " + context.getClass().getName());
	}

	public static void update(Context context) {
		Log.i(TAG, "update check" + (updateOnlyWifi ? " (Wi-Fi only)" : "") + ": no update");
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}
}
