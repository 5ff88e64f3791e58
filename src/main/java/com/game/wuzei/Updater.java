/*
 * Checks a server for a newer build of the app and installs it. getRemoteXML downloads host plus
 * test/EAutoUpdate.xml and fills the remote version fields, and needUpdate compares them with the
 * installed versionCode. toUpdate then either downloads at once when the XML marks the update
 * compulsory, or shows a dialog whose update button counts down ten seconds. Downloads run on a
 * worker thread, save to updateDir plus updatemydownload, and report progress and countdown ticks
 * through one MyHandler before opening the saved APK with an ACTION_VIEW intent. getRemoteXML must
 * fill the fields before toUpdate runs, because the download URL and file name come from them.
 */
package com.game.wuzei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Updater {

	private static final String TAG = Updater.class.getName();

	private static final String VER_XML = "test/EAutoUpdate.xml";
	// 文件类型
	private static final String APK_TYPE = "application/vnd.android.package-archive";
	/**
	 * Static so MyHandler can reach it; it is assigned only when showprogress inflates the
	 * progress layout.
	 */
	static ProgressBar progressbar;
	private String host;
	private Context context;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
	 * constructs Updater; that thread needs a Looper, and all dialog and progress-bar updates
	 * happen there.
	 */
	private MyHandler handler = new MyHandler();
	/**
	 * Joined to updatemydownload with no separator, so it must end with one, as the /mnt/sdcard/
	 * default does.
	 */
	private String updateDir;
	private AlertDialog dialog;
	private String apkFullName = null;// 远程程序名称
	private String FileName = null;
	private int versionCode = 0;// 远程版本号
	/**
	 * Only Y or y selects the compulsory download in toUpdate; any other value shows the dialog.
	 */
	private String Compulsory = "N";// 远程是否强制升级
	private String versionName;// 远程版本名称
	/* 下载包安装路径 */
	String mSavePath;

	/* 记录进度条数量 */
	private int progress = 0;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	/* 更新进度条 */

	private Dialog mDownloadDialog;
	private TimerTask tt;

	public Updater(String host, String path, Context context) {
		this.host = host;
		this.context = context;
		this.updateDir = path;
		Log.i("tag", updateDir);
	}

	public Updater(String host, Context context) {
		this(host, "/mnt/sdcard/", context);
	}

	/**
	 * 获得当前的版本名称
	 * 
	 * @return
	 */
	public String getVersionName() {
		String name = null;
		try {
			name = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		return name;
	}

	/**
	 * 获得当前的版本号
	 * 
	 * @return
	 */
	public int getVersionCode() {
		int version = 0;
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
			Log.e("tag", "code:" + version);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("tag", "1:" + e.getMessage());
		}
		return version;
	}

	/**
	 * 获得远程的版本号
	 * 
	 * @return
	 */
	public int getRemoteVersionCode() {
		// Zero doubles as not yet fetched, so the XML is requested only then. A failed fetch is
		// logged and leaves 0, so needUpdate finds no newer version when the installed code is 0
		// or more.
		if (versionCode == 0) {
			try {
				getRemoteXML();
			} catch (Exception e) {
				Log.e("tag", "2:" + e.getMessage());
			}
		}

		return versionCode;
	}

	/**
	 * 获得远程的版本名称
	 * 
	 * @return
	 */
	public String getRemoteVersionName() {
		// Same lazy fetch as getRemoteVersionCode, keyed on null; one successful fetch sets every
		// field the XML carries, so later getters return without a request.
		if (versionName == null) {
			try {
				getRemoteXML();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}

		return versionName;
	}

	/**
	 * 获取远程服务器的APK文件名
	 * 
	 * @return String 类型 APK文件名
	 */
	public String getRemoteFileName() {
		if (apkFullName == null) {
			try {
				getRemoteXML();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}

		return apkFullName;
	}

	/**
	 * 是否需要更新
	 * 
	 * @return
	 */
	public boolean needUpdate() {
		// On the first call this blocks while the remote XML is fetched.
		return getRemoteVersionCode() > getVersionCode();

	}

	/**
	 * 显示新版本自动更新通知
	 */
	public void showNewVersionUpdate() {
		// Reset so a cancel from an earlier progress dialog does not stop this download.
		cancelUpdate = false;
		String msg = String.format("%s: %s, %s", context
				.getString(R.string.found_newversion), versionName, context
				.getString(R.string.need_update));

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.alertdialog_title));
		builder.setMessage(msg);
		builder.setPositiveButton(context
				.getString(R.string.alertdialog_update_button),
				new DialogInterface.OnClickListener() {
					// 按钮的监听事件
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stops the countdown so its last tick cannot open a second progress
						// dialog.
						tt.cancel();
						showprogress();
					}
				});
		builder.setNegativeButton(context
				.getString(R.string.alertdialog_cancel_button),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// 点击"取消"按钮之后关闭对话框
						tt.cancel();
						dialog.dismiss();
					}
				});

		dialog = builder.create();
		dialog.show();
		// Daemon timer; the task fires at once and then every second.
		Timer time = new Timer(true);
		tt = new TimerTask() {
			int waittime = 10;

			public void run() {
				// waittime is decremented before sending, so the ticks carry what 19 down to 10.
				// The offset of 10 keeps them apart from progress message 1, and at 10 the handler
				// starts the download.
				if (waittime > 0) {
					waittime--;
				}
				Message msg = new Message();
				msg.what = waittime + 10;

				handler.sendMessage(msg);

			}

		};
		time.schedule(tt, 0, 1000);
	}

	// 显示下载进度条
	private void showprogress() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.progressdialog_title);
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.about, null);
		progressbar = (ProgressBar) v.findViewById(R.id.about);
		builder.setView(v);
		builder.setNegativeButton(
				context.getString(R.string.progressdialog_delete),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancelUpdate = true;
					}
				});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();

		// Called after the dialog is shown, so progressbar is set before the first progress
		// message reaches MyHandler.
		download(getUpdateURL());
	}

	/**
	 * 执行更新
	 */
	public void toUpdate() {

		// Compulsory updates skip the dialog and go through mustdownload, which has no progress
		// bar or cancel button.
		if (Compulsory.equals("Y") || Compulsory.equals("y")) {
			Log.i("tag", "djj");
			Toast.makeText(
					context,
					"检测到必须更新的版本，正在更新...",
					Toast.LENGTH_SHORT).show();
			mustdownload(getUpdateURL());
		} else {
			showNewVersionUpdate();
		}

	}

	/**
	 * 获取远程服务器的版本信息XML并解析
	 * 
	 * @return boolean 解析完成返回true
	 * @throws org.xml.sax.SAXException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public boolean getRemoteXML() throws ClientProtocolException, IOException,
			ParserConfigurationException, SAXException {

		String url = host + VER_XML;
		Log.i("tag", "111");
		HttpGet request = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		String responseString = "";
		HttpResponse response = client.execute(request);
		// Any other status leaves responseString empty, so the parse below gets no content.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			responseString = EntityUtils.toString(response.getEntity());
		Log.i("tag", "OK");
		InputStream is = new ByteArrayInputStream(responseString.getBytes());
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 禁止DTD，从而不解析任何外部实体；Android自带的解析器不认识此特性，它本就不加载外部实体
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持此特性
		}
		// 不展开实体引用
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db;
		db = dbf.newDocumentBuilder();
		Document doc = db.parse(is);
		is.close();
		NodeList items = doc.getElementsByTagName("AutoUpdater");
		// Reads the children of the first AutoUpdater element; each known tag takes its first
		// child's text, and other nodes such as whitespace text are skipped. A non-numeric
		// VersionCode throws NumberFormatException out of this method.
		Node properties = items.item(0).getFirstChild();
		while (properties != null) {
			if (properties.getNodeName().equals("VersionCode"))
				versionCode = Integer.valueOf(properties.getFirstChild()
						.getNodeValue());
			if (properties.getNodeName().equals("VersionName"))
				versionName = properties.getFirstChild().getNodeValue();
			if (properties.getNodeName().equals("URLAddres"))
				apkFullName = properties.getFirstChild().getNodeValue();
			if (properties.getNodeName().equals("FileName"))
				FileName = checkFileName(properties.getFirstChild().getNodeValue());
			if (properties.getNodeName().equals("Compulsory")) {
				Compulsory = properties.getFirstChild().getNodeValue();
				Log.i("tag", "path:" + properties.getFirstChild().getNodeValue());
			}

			properties = properties.getNextSibling();
		}
		Log.i("tag", "path:" + Compulsory);
		return true;

	}

	// 确认文件名位于下载目录之内
	private String checkFileName(String name) throws IOException {
		// Both paths are made canonical so that .. segments resolve before the compare: ../x.apk
		// lands in updateDir itself and is rejected, while app.apk passes. Appending the separator
		// also rejects a sibling such as updatemydownload2.
		File base = new File(updateDir + "updatemydownload").getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid file name: " + name);
		}
		return name;
	}

	// 获取下载APK的完整路径地址
	private String getUpdateURL() {
		// apkFullName holds the URLAddres value from the XML, used as a path relative to host.
		return host + apkFullName;
	}

	// 下载新版本程序、
	private void download(final String updateurl) {
		Thread down = new Thread() {// 开启一个新的线程下载新的版本程序
			@Override
			public void run() {
				try {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						Log.i("tag", "OK11111");
						// The same directory that checkFileName checked FileName against.
						mSavePath = updateDir + "updatemydownload";
						URL url = new URL(getUpdateURL());
						// 创建链接
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.connect();
						int length = conn.getContentLength();
						Log.i("tag", "th" + length);
						InputStream is = conn.getInputStream();

						File file = new File(mSavePath);
						// 判断文件是否存在
						if (!file.exists()) {
							// 创建目录
							file.mkdir();
							Log.i("tag", "th");
						}
						File apkFile = new File(mSavePath, FileName);
						// An older file with the same name is removed so the new download starts
						// from an empty file.
						if (apkFile.exists()) {
							apkFile.delete();
						}
						FileOutputStream fos = new FileOutputStream(apkFile);
						int count = 0;
						// 读入缓存
						byte[] buf = new byte[1024];
						// 下载文件
						while (true) {
							int numread = is.read(buf);
							// Math.max keeps the -1 end-of-stream result from lowering count.
							count += Math.max(numread, 0);
							// 计算下载进度
							progress = (int) (((float) count / length) * 100);
							Log.i("tag", String.valueOf(progress));
							// Message 1 tells MyHandler to copy progress into the bar on its own
							// thread.
							handler.sendEmptyMessage(1);

							
							// At end of stream the install is posted to the handler thread and the
							// loop ends.
							if (numread <= 0) {
								// 下载完成通知安装
								handler.post(new Runnable() {
									public void run() {
										installUpdate();
									}
								});
								break;
							}
							fos.write(buf, 0, numread);
							Log.i("tag", "thok55");
							// Checked after each write of up to 1024 bytes; the cancel button sets
							// it, which ends the loop without installing.
							if (cancelUpdate) {
								break;
							}

						}
						fos.close();
						is.close();
					}
					// Runs whether the loop finished or was cancelled, and also when external
					// storage is not mounted.
					mDownloadDialog.cancel();
				} catch (Exception e) {
					mDownloadDialog.cancel();
					Log.e(TAG, e.getMessage());

				}
				
			}
		};
		down.start();
	}
	
	
	// 下载新版本程序、
	private void mustdownload(final String updateurl) {
		Thread down = new Thread() {// 开启一个新的线程下载新的版本程序
			@Override
			public void run() {
				try {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						Log.i("tag", "OK11111");
						mSavePath = updateDir + "updatemydownload";
						URL url = new URL(getUpdateURL());
						// 创建链接
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.connect();
						int length = conn.getContentLength();
						Log.i("tag", "th" + length);
						InputStream is = conn.getInputStream();

						File file = new File(mSavePath);
						// 判断文件是否存在
						if (!file.exists()) {
							// 创建目录
							file.mkdir();
							Log.i("tag", "th");
						}
						File apkFile = new File(mSavePath, FileName);
						if (apkFile.exists()) {
							apkFile.delete();
						}
						FileOutputStream fos = new FileOutputStream(apkFile);
						
						// 读入缓存
						byte[] buf = new byte[1024];
						// 下载文件
						while (true) {
							// Same transfer as download but with no progress, cancel check or
							// dialog; only a failure is reported, by a toast posted to the handler
							// thread.
							int numread = is.read(buf);
							if (numread <= 0) {
								// 下载完成通知安装
								handler.post(new Runnable() {
									public void run() {
										installUpdate();
									}
								});
								break;
							}
							fos.write(buf, 0, numread);
							Log.i("tag", "thok55");
						}
						fos.close();
						is.close();
					}
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		};
		down.start();
	}

	/**
	 * 安装新版本程序
	 */
	private void installUpdate() {
		try {
			Log.e("tag", "chushi");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Opens the same mSavePath and FileName the download wrote, with the APK MIME type so
			// the system package installer handles the view intent.
			intent.setDataAndType(Uri.fromFile(new File(mSavePath, FileName)),
					APK_TYPE);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}

	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Log.i("tag", msg.what + "");
			// what 1 is a download progress update; values of 10 and up are countdown ticks from
			// showNewVersionUpdate.
			if (msg.what == 1) {
				Log.i("tag", "OK" + progress);
				progressbar.setProgress(progress);
				Log.d(TAG, "setProgress index:" + progress);
				// progress above 99 means the counted bytes have reached the Content-Length.
				if (progress > 99) {
					Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
				}
			}
			// Runs for every message, so dialog must already exist when any message arrives.
			Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			if (msg.what >= 10) {
				int waittime = msg.what - 10;
				positiveButton.setText(context
						.getString(R.string.alertdialog_update_button)
						+ "(" + waittime + ")");
                // The last tick acts like pressing the update button: stop the timer, close the
                // dialog and open the progress dialog.
                if (waittime == 0) {
    				tt.cancel();
                    dialog.dismiss();
                    showprogress();
                }
			}

			super.handleMessage(msg);
		}
	}

}
