/*
 * Runs ExampleActivity, the screen on the com.lorlador wall, against a loopback server that serves
 * the built target/wuzei.apk, with parameters and money stored as properties files in the Android
 * folder on external storage. setUp makes AsyncTask work run inline on the calling thread, so each
 * press sees its result at once; the launch test swaps in a queueing executor so that work runs
 * only after setup. press fills an optional field, clicks, idles the looper and returns the
 * content text, which most assertions read.
 */
package com.game.wuzei.wal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.wuzei.R;
import com.lorlador.Lorlador;
import com.lorlador.LorladorOfferActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.waps.AppConnect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The offer-wall screen (ExampleActivity on com.lorlador) and the points-wall screen (MyAdView). */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	/**
	 * Read in the constructor, so every test in the class needs target/wuzei.apk to exist.
	 */
	private final byte[] apk;
	private HttpServer server;
	private ExampleActivity screen;

	public OfferWallTest() throws Exception {
		apk = Files.readAllBytes(new File("target/wuzei.apk").toPath());
	}

	@Before
	public void setUp() throws Exception {
		// The download is saved on external storage, so the shadow reports it as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// background tasks run at once on the calling thread, so the screen's steps come in order
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only /wuzei.apk gets a handler; a request for missing.apk matches no context and does
		// not get the apk.
		server.createContext("/wuzei.apk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, apk.length);
				OutputStream out = exchange.getResponseBody();
				out.write(apk);
				out.close();
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** The online parameters the offer wall's server would hand out. */
	private void onlineParams(String file) throws Exception {
		Properties p = new Properties();
		p.setProperty("update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file);
		p.setProperty("update_message", "v2");
		File dir = new File(Environment.getExternalStorageDirectory(), "Android");
		dir.mkdirs();
		// The wall reads its online parameters from this file, and update_url points at the local
		// server.
		FileOutputStream out = new FileOutputStream(new File(dir, "lorlador_params.properties"));
		p.store(out, null);
		out.close();
	}

	private String press(int button, int field, String value) {
		// A field of 0 means the button needs no input, so no text is typed.
		if (field != 0) {
			((EditText) screen.findViewById(field)).setText(value);
		}
		screen.findViewById(button).performClick();
		shadowOf(screen.getMainLooper()).idle();
		return ((TextView) screen.findViewById(R.id.mainContentTextView)).getText().toString();
	}

	private Notification notification() {
		NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		// Takes the first notification posted, the one for the download.
		return shadowOf(nm).getAllNotifications().get(0);
	}

	@Test
	public void buttonsMoveStonesAndUpdateDownloads() throws Exception {
		onlineParams("wuzei.apk");
		// started from outside the app, as the README's adb line does
		Intent start = new Intent().setClassName("com.game.wuzei", ExampleActivity.class.getName());
		ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class, start).setup();
		screen = controller.get();
		assertTrue(screen.getPackageManager().resolveActivity(start, 0).activityInfo.exported);
		assertEquals("当前复活石数：0", press(R.id.getAdAmountButton, 0, null));
		Button update = (Button) screen.findViewById(R.id.getUpdateInfoButton);
		assertEquals("下载并更新", update.getText().toString());

		// the offer wall's money moves into the stones when the total is asked for
		press(R.id.giveMoneyButton, R.id.et2, "5");
		// After giving 5, asking for the total moves it into the stones.
		assertEquals("当前复活石数：5", press(R.id.getAmountButton, 0, null));
		press(R.id.setMoneyButton, R.id.et3, "7");
		press(R.id.spendMoneyButton, R.id.et1, "3");
		press(R.id.spendMoneyButton, R.id.et1, "9");
		int[][] fields = { { R.id.spendMoneyButton, R.id.et1 }, { R.id.giveMoneyButton, R.id.et2 },
				{ R.id.setMoneyButton, R.id.et3 } };
		for (int[] f : fields) {
			assertEquals("请输入正整数", press(f[0], f[1], "x"));
		}
		// 9 equals 5 + 7 - 3, so this holds only if the spend of 9 and the three inputs of "x"
		// leave the balance unchanged.
		assertEquals("当前复活石数：9", press(R.id.getAmountButton, 0, null));

		assertEquals("自定义参数的值为: v2", press(R.id.getParamsButton, R.id.et4, "update_message"));
		// A blank key finds no parameter and is shown as null.
		assertEquals("自定义参数的值为: null", press(R.id.getParamsButton, R.id.et4, " "));
		assertTrue(press(R.id.setCurrentIDButton, 0, null).contains("ID"));
		// showOffers starts LorladorOfferActivity, which is captured here and not launched.
		press(R.id.showOffers, 0, null);
		Intent offers = shadowOf(screen).getNextStartedActivity();
		assertEquals(LorladorOfferActivity.class.getName(), offers.getComponent().getClassName());

		press(R.id.getUpdateInfoButton, 0, null);
		// Because tasks run inline, the download has finished by the time the label is read.
		assertEquals("已开启下载线程......", update.getText().toString());
		File saved = new File(Environment.getExternalStorageDirectory(), "download/wuzei.apk");
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		// The notification's content intent views the saved apk.
		Intent install = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(saved.getAbsolutePath(), install.getData().getPath());

		press(R.id.backToList, 0, null);
		assertTrue(screen.isFinishing());
		// backToList finishes with result code 1.
		assertEquals(1, shadowOf(screen).getResultCode());
	}

	@Test
	public void launchMovesTheOfferWallMoneyIntoTheStonesOnce() throws Exception {
		Properties money = new Properties();
		money.setProperty("money", "5");
		File dir = new File(Environment.getExternalStorageDirectory(), "Android");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "lorlador_money.properties"));
		money.store(out, null);
		out.close();
		// the total queries come back after the screen has been created and resumed
		final List<Runnable> later = new ArrayList<Runnable>();
		// The collected runnables are run by hand after setup, which is the order being tested.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				later.add(r);
			}
		});
		screen = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		for (Runnable r : later) {
			r.run();
		}
		shadowOf(screen.getMainLooper()).idle();
		TextView text = (TextView) screen.findViewById(R.id.mainContentTextView);
		assertEquals("当前复活石数：5", text.getText().toString());
		// A second total query shows 0, so the stored 5 is moved only once.
		Lorlador.getTotalMoney(screen);
		assertEquals("复活石总额: 0", text.getText().toString());
	}

	@Test
	public void brokenDownloadLeadsBackToOffers() throws Exception {
		onlineParams("missing.apk");
		screen = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		press(R.id.getUpdateInfoButton, 0, null);
		// A failed download leaves no file, and its notification sends the player back to the
		// offer activity.
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "download/missing.apk").exists());
		Intent back = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(LorladorOfferActivity.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void pointsWallOpensAsMyAdView() {
		Activity from = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// showOffers on AppConnect opens MyAdView as the points wall.
		AppConnect.getInstance(from).showOffers(from);
		Intent wall = shadowOf(from).getNextStartedActivity();
		assertEquals(MyAdView.class.getName(), wall.getComponent().getClassName());
		MyAdView view = Robolectric.buildActivity(MyAdView.class, wall).setup().get();
		// The balance label is the first child of the content view.
		TextView balance = (TextView) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
		// An empty balance reads as CURRENCY: 0 under the title Offers.
		assertEquals("Offers\n" + AppConnect.CURRENCY + ": 0", balance.getText().toString());
	}
}
