/*
 * Stand-in for the offer-wall SDK (com.lorlador): no server. The user's money and the online
 * parameters are properties files on external storage (PropertiesFileStore); the money starts at 0.
 * The online parameter update_url (with update_message) names an update, which autoUpdate downloads
 * with ApkDownloader.
 */
package com.lorlador;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.Properties;

public class Lorlador {
	public static final String CURRENCY = "复活石";
	static final String MONEY_FILE = "lorlador_money.properties";
	static final String PARAMS_FILE = "lorlador_params.properties";
	private static Context context;
	private static boolean updateOnlyWifi;

	public static void initLorladorContext(final Context from, String cid) {
		context = from.getApplicationContext();
		final String url = param("update_url");
		if (url != null && from instanceof GetUpdateMessageListener) {
			new Handler(from.getMainLooper()).post(new Runnable() {
				public void run() {
					((GetUpdateMessageListener) from).getGetUpdateMessageSuccessed(url,
							param("update_message"));
				}
			});
		}
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	private static long total() {
		return Long.parseLong(PropertiesFileStore.loadProperties(MONEY_FILE).getProperty("money", "0"));
	}

	private static void save(long money) {
		Properties p = new Properties();
		p.setProperty("money", String.valueOf(money));
		PropertiesFileStore.saveProperties(p, MONEY_FILE);
	}

	public static void getTotalMoney(GetTotalMoneyListener listener) {
		listener.getTotalMoneySuccessed(CURRENCY, total());
	}

	public static void spendMoney(int amount, SpendMoneyListener listener) {
		long total = total();
		if (amount < 0 || amount > total) {
			listener.spendMoneyFailed("Cannot spend " + amount + " of " + total);
			return;
		}
		save(total - amount);
		listener.spendMoneySuccess(total - amount);
	}

	public static void giveMoney(int amount, GiveMoneyListener listener) {
		if (amount < 0) {
			listener.giveMoneyFailed("Cannot give " + amount);
			return;
		}
		long total = total() + amount;
		save(total);
		listener.giveMoneySuccess(total);
	}

	public static void setTotalMoney(int amount, SetTotalMoneyListener listener) {
		if (amount < 0) {
			listener.setTotalMoneyFailed("Cannot set " + amount);
			return;
		}
		save(amount);
		listener.setTotalMoneySuccessed(CURRENCY, amount);
	}

	public static void getOnlineParams(String key, GetOnlineParamsListener listener, String flag) {
		listener.onParamsReturn(getOnlineParams(key, flag));
	}

	public static String getOnlineParams(String key, String flag) {
		return param(key);
	}

	private static String param(String key) {
		if (key == null) {
			return null;
		}
		return PropertiesFileStore.loadProperties(PARAMS_FILE).getProperty(key);
	}

	public static void showOffers() {
		Intent intent = new Intent(context, LorladorOfferActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void autoUpdate() {
		final String url = param("update_url");
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (url == null || updateOnlyWifi && (network == null || network.getType() != ConnectivityManager.TYPE_WIFI)) {
			return;
		}
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				ApkDownloader downloader = new ApkDownloader(context, url, "Downloading",
						context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(),
						param("update_message"));
				downloader.setUpdateFlag(true);
				return downloader.download(true, Uri.parse(url).getLastPathSegment());
			}
		}.execute();
	}
}
