/*
 * Downloads a file while showing progress in a custom-layout notification, then turns that
 * notification into a tap-to-install prompt. The constructor builds and posts the notification.
 * download then streams the response to external or app-private storage, refreshing the progress
 * bar at most every 500 ms. On success it records the archive's package name against the
 * notification id in a static map. On any exception the notification reads as interrupted, and
 * tapping it reopens LorladorOfferActivity with the current page URL. Layout and view ids come by
 * reflection from the host app's R classes.
 */
package com.lorlador;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

final class ApkDownloader {
	/**
	 * Shared by all instances and increased per downloader, so each download posts under its own
	 * notification id, counting from 0.
	 */
	private static int nextNotificationId = 0;
	private String currentPageUrl;
	private static HashMap<String, Integer> downloadIdsByPackage = new HashMap<String, Integer>();

	private Context context;
	private String downloadDir;
	private String downloadUrl;
	long lastUpdateTime = System.currentTimeMillis();
	private String outputFileName;

	private NotificationManager notificationManager;
	private Notification notification;
	private int notificationId;
	HttpURLConnection connection;
	/**
	 * Each failure takes a new request code counting up from 10000, so every failure notification
	 * gets its own PendingIntent carrying its own currentPageUrl extra.
	 */
	private static int pendingRequestCode = 10000;
	private boolean updateFlag;
	
	ApkDownloader(Context context, String downUrl, String tickerText, String title, String description) {
		// Any setup error is swallowed, so the constructor can return an instance whose
		// notification fields were never set.
		try {
			initNotification(context, downUrl, tickerText, title, description);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reads a field of the host R class, so ("layout", "download_notification") resolves
	 * <package>.R$layout.download_notification. It returns 0 if the class or field is absent, and
	 * it needs context, which initNotification sets first.
	 */
	int getResourceId(String className, String name) {
		Class r = null;
		int id = 0;
		try {
			r = Class.forName(context.getPackageName() + ".R$" + className);
			Field field = r.getField(name);
			id = Integer.parseInt(field.get(field.getName()).toString());
		} catch (Exception e) {
		}
		return id;
	}
	
	/**
	 * Static form of the lookup above, for callers without an instance.
	 */
	static int getResourceId(Context context, String className, String name) {
		Class r = null;
		int id = 0;
		try {
			r = Class.forName(context.getPackageName() + ".R$" + className);
			Field field = r.getField(name);
			id = Integer.parseInt(field.get(field.getName()).toString());
		} catch (Exception e) {
		}
		return id;
	}

	private void initNotification(Context context, String downUrl, String tickerText, String title, String description) {
		this.context = context;
		File externalStorageDirectory = Environment.getExternalStorageDirectory();
		// Parent plus name rebuilds the external storage path, so this is that directory followed
		// by /download.
		downloadDir = externalStorageDirectory.getParent() + "/" + externalStorageDirectory.getName() + "/download";
		this.downloadUrl = downUrl;

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(android.R.drawable.stat_sys_download, tickerText, 0);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = new Intent(context, LorladorOfferActivity.class);
		// Until the download finishes, tapping the notification opens LorladorOfferActivity.
		notification.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		// 设置通知布局
		notification.contentView = new RemoteViews(context.getPackageName(), getResourceId("layout", "download_notification"));
		// 设置进度条
		notification.contentView.setProgressBar(getResourceId("id", "progress_bar"), 100, 0, false);
		notification.contentView.setTextViewText(getResourceId("id", "progress_text"), "0%");
		notification.contentView.setTextViewText(getResourceId("id", "title"), title);
		notification.contentView.setTextViewText(getResourceId("id", "description"), description);
		notification.contentView.setImageViewResource(getResourceId("id", "appIcon"), android.R.drawable.stat_sys_download);
		notificationId = nextNotificationId++;
		notificationManager.notify(notificationId, notification);
	}

	boolean download(boolean saveToSdCard, String outputFileName) {
		return download(saveToSdCard, outputFileName, null);
	}

	/**
	 * 开始下载软件
	 * 
	 * @return true 下载成功 false 下载失败
	 */
	boolean download(boolean saveToSdCard, String outputFileName, String clickLocation) {
		try {
			URL url = new URL(downloadUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			// Connecting and each read time out after 5 seconds.
			connection.setConnectTimeout(5 * 1000);
			connection.setReadTimeout(5 * 1000);
			// 设置不使用压缩
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.connect();

			InputStream inputStream = connection.getInputStream();
			
			notificationManager.notify(notificationId, notification);
			// 写入到文件中
			int count = 0;
			// 每次读取4KB
			byte buffer[] = new byte[4096];
			int totalCount = 0;
			// This is -1 when the server sends no length; the progress text then stays at 0% for
			// the whole download.
			int contentLength=connection.getContentLength();
			
			 //创建一个 目录
			File dir=new File(PropertiesFileStore.getSdCardPath()+"/download");
		    if(!dir.exists()){
		    	dir.mkdirs();
		    }
		    File file=new File(downloadDir,outputFileName);
		    
		    FileOutputStream outputStream=null;
			// When saveToSdCard is false, the data goes to the app's files directory through
			// openFileOutput, and file is repointed there so the install prompt and package lookup
			// use that path.
			if (saveToSdCard) {
				outputStream = new FileOutputStream(file);
			} else {
				downloadDir = context.getFilesDir().getAbsolutePath();
				file = new File(downloadDir, outputFileName);
				outputStream = context.openFileOutput(outputFileName, Context.MODE_PRIVATE);
			}
			lastUpdateTime = System.currentTimeMillis();
			notification.contentView.setTextViewText(getResourceId("id", "description"),"正在下载");
			notificationManager.notify(notificationId, notification);
			long lastTimestamp = System.currentTimeMillis();
			while((count = inputStream.read(buffer)) > 0) {
				long now = System.currentTimeMillis();
				lastUpdateTime = now;
				outputStream.write(buffer, 0, count);
				totalCount += count;
				// Example: 2,048,000 of 4,096,000 bytes gives 50. The float multiply keeps
				// totalCount times 100 from overflowing int on large files.
				int percentCompleted = contentLength > 0 ? (int) (totalCount * 100.0f / contentLength) : 0;
				// 最多每500毫秒刷新一次通知
				if (now - lastTimestamp > 500) {
					lastTimestamp = now;
					notification.contentView.setProgressBar(getResourceId("id", "progress_bar"), 100, percentCompleted, false);
					notification.contentView.setTextViewText(getResourceId("id", "progress_text"), percentCompleted + "%");
					notificationManager.notify(notificationId, notification);
				}
			}
			inputStream.close();
			outputStream.close();
			// 等待200毫秒
			Thread.sleep(200);
			// The install prompt is posted before the package is recorded, so the map entry
			// appears only after the notification has changed.
			showInstallNotification(notification, file, clickLocation);
			recordPackageId(file);
			return true;

		} catch (Exception e) {
			notification.contentView.setTextViewText(getResourceId("id", "description"),"下载中断");
			Intent intent =new Intent(context,LorladorOfferActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("currentPageUrl", getCurrentPageUrl());
			intent.putExtras(bundle);
			notification.contentIntent = PendingIntent.getActivity(context, pendingRequestCode++,intent
					, 0);
			notificationManager.notify(notificationId, notification);
			return false;

		}
	}

	/**
	 * If the saved file cannot be parsed as a package nothing is stored; otherwise its package
	 * name maps to this download's notification id.
	 */
	private void recordPackageId(File file) {
		HashMap<String, String> map = readApkInfo(context, file.getAbsolutePath());
		if (map == null) {
			return;
		}
		getDownloadIdsByPackage().put(map.get("packageName"), notificationId);
	}

	private void showInstallNotification(Notification notification, File file, String clickLocation) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Tapping now opens the downloaded file with the Android package-archive MIME type, and
		// FLAG_AUTO_CANCEL removes the notification after that tap.
		this.notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		this.notification.contentView.setTextViewText(getResourceId("id", "description"),"点击安装！");
		this.notification.contentView.setProgressBar(getResourceId("id", "progress_bar"), 100, 100, false);
		this.notification.contentView.setTextViewText(getResourceId("id", "progress_text"), "100%");
		if(isUpdateFlag()){
			this.notification.flags = Notification.FLAG_AUTO_CANCEL;
		}else{
			this.notification.flags = Notification.FLAG_AUTO_CANCEL;
		}

		notification.icon = android.R.drawable.stat_sys_download_done;
		notificationManager.notify(notificationId, this.notification);
	}

	/**
	 * Returns null when the file is not a readable package archive; otherwise a map with
	 * packageName, versionName and versionCode, all as strings.
	 */
	static HashMap<String, String> readApkInfo(Context context, String filePath) {
		HashMap<String, String> hashMap = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
		if (pi != null) {
			hashMap = new HashMap<String, String>();
			ApplicationInfo appInfo = pi.applicationInfo;
			String packageName = appInfo.packageName;
			hashMap.put("packageName", packageName);

			// Version Name
			String versionName = pi.versionName;
			hashMap.put("versionName", versionName);

			// Version Code
			int versionCode = pi.versionCode;
			hashMap.put("versionCode", versionCode + "");
		}

		return hashMap;
	}

	/**
	 * One map is shared by every instance, keyed by package name; the lock covers only fetching
	 * the reference, not reads or writes on the map.
	 */
	public synchronized static HashMap<String, Integer> getDownloadIdsByPackage() {
		return downloadIdsByPackage;
	}

	public void setUpdateFlag(boolean updateFlag) {
		this.updateFlag = updateFlag;
	}

	public boolean isUpdateFlag() {
		return updateFlag;
	}

	/**
	 * Set this before download so that a failure notification can carry the URL back to
	 * LorladorOfferActivity.
	 */
	public void setCurrentPageUrl(String currentPageUrl) {
		this.currentPageUrl = currentPageUrl;
	}

	public String getCurrentPageUrl() {
		return currentPageUrl;
	}
}
