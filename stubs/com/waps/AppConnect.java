/*
 * Stand-in for the points-wall SDK (com.waps): no server, the balance is kept in the app's
 * preferences. It starts at 0 and changes only through awardPoints and spendPoints.
 */
package com.waps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public class AppConnect {
	public static final String CURRENCY = "Resurrection Stone";
	private static AppConnect instance;
	private Context context;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("waps", Context.MODE_PRIVATE);
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, prefs().getInt("points", 0));
	}

	public void awardPoints(int points, UpdatePointsNotifier notifier) {
		int total = prefs().getInt("points", 0) + points;
		prefs().edit().putInt("points", total).commit();
		notifier.getUpdatePoints(CURRENCY, total);
	}

	public void spendPoints(int points, UpdatePointsNotifier notifier) {
		int total = prefs().getInt("points", 0);
		if (points > total) {
			notifier.getUpdatePointsFailed("Not enough " + CURRENCY + ": " + total);
			return;
		}
		prefs().edit().putInt("points", total - points).commit();
		notifier.getUpdatePoints(CURRENCY, total - points);
	}

	/** Opens the offers screen: the app's own subclass of OffersWebView when its manifest has one. */
	public void showOffers(Context from) {
		Class<?> screen = OffersWebView.class;
		try {
			ActivityInfo[] activities = from.getPackageManager().getPackageInfo(
					from.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
			for (ActivityInfo info : activities) {
				Class<?> c = Class.forName(info.name);
				if (OffersWebView.class.isAssignableFrom(c)) {
					screen = c;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(from, screen);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		from.startActivity(intent);
	}

	public void setPushIcon(int icon) {
	}

	public void setPushAudio(boolean audio) {
	}

	public void getPushAd() {
	}
}
