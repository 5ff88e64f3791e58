/*
 * Stand-in for the analytics SDK (com.mobclick.android): logs the screens' sessions and sends
 * nothing. With no update service, the update check reads the latest version from a setting on this
 * machine, Android/mobclick_update.properties on external storage (version_code, update_message,
 * update_url): a version newer than the app's versionCode brings up a dialog whose update button
 * opens update_url; otherwise, or with no setting, it logs that there is no update.
 */
package com.mobclick.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final String UPDATE_FILE = "Android/mobclick_update.properties";
	private static boolean updateOnlyWifi;

	public static void onResume(Context context) {
		Log.i(TAG, "session start: " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session end: " + context.getClass().getName());
	}

	public static void update(final Context context) {
		String check = "update check" + (updateOnlyWifi ? " (Wi-Fi only)" : "");
		Properties served = new Properties();
		int latest;
		int current;
		try {
			FileInputStream in = new FileInputStream(new File(Environment.getExternalStorageDirectory(), UPDATE_FILE));
			try {
				served.load(in);
			} finally {
				in.close();
			}
			latest = Integer.parseInt(served.getProperty("version_code", "0").trim());
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			Log.i(TAG, check + ": no update setting (" + e + ")");
			return;
		}
		if (latest <= current) {
			Log.i(TAG, check + ": no update");
			return;
		}
		final String url = served.getProperty("update_url");
		Log.i(TAG, check + ": version " + latest + " at " + url);
		new AlertDialog.Builder(context)
				.setTitle("Update")
				.setMessage(served.getProperty("update_message", "Version " + latest))
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}
}
