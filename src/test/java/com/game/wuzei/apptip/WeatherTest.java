/*
 * Opens the Weather screen from the main menu's zhang1 button and checks each of its buttons: the
 * stone balance and offer wall, the recommended-app links, the about and rights pages, rating,
 * pay, share, the update check, feedback and exit, plus the three unlocks that cost stones. Stones
 * and unlock flags are static fields of timeJust, which reset restores before each test and which
 * the screen reads when it opens. press is the common step: click, idle the main looper, then
 * return the activity started, or null if none.
 */
package com.game.wuzei.apptip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.alipay.android.appDemo4.AlixDemo;
import com.feedback.UMFeedbackService;
import com.game.wuzei.MainActivity;
import com.game.wuzei.R;
import com.game.wuzei.welcome.timeJust;
import com.waps.AppConnect;
import com.waps.OffersWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	/**
	 * The toast shown each time the screen sends the player to the offer wall.
	 */
	static final String WALL_TOAST = "Please use the WIFI experience you are interested in application, a gold award !";
	/**
	 * Kept so a test can pause and resume Weather, which refreshes the stone label.
	 */
	ActivityController<Weather> controller;
	Weather w;

	@Before
	public void reset() {
		// Zero stones, both ad flags on and showAllFunc off, so nothing starts unlocked; scorehide
		// true keeps the points buttons visible, the opposite of pointsButtonsGoneWhenHidden.
		timeJust.SCORELEFT = 0;
		timeJust.showLinearAD = true;
		timeJust.showTuisong = true;
		timeJust.showAllFunc = false;
		timeJust.scorehide = true;
	}

	// the main menu's zhang1 button opens the More screen
	void open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.zhang1).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(Weather.class.getName(), i.getComponent().getClassName());
		// The controller is built with the menu's own intent, so Weather sees any extras it
		// carries.
		controller = Robolectric.buildActivity(Weather.class, i).setup();
		w = controller.get();
	}

	Intent press(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null when the click started nothing, which unlocksNeedTheirStones relies on.
		return shadowOf(a).getNextStartedActivity();
	}

	<T extends Activity> T page(int id, Class<T> c) {
		Intent i = press(w, id);
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	void assertWall(Intent i) throws Exception {
		// isAssignableFrom accepts OffersWebView itself or any subclass of it as the wall
		// activity.
		assertTrue(OffersWebView.class.isAssignableFrom(Class.forName(i.getComponent().getClassName())));
	}

	@Test
	public void stonesShowAndTheirButtonOpensTheWall() throws Exception {
		open();
		TextView score = (TextView) w.findViewById(R.id.scorePoint);
		assertEquals("Resurrection Stone:      0", score.getText().toString());
		// Weather itself is the notifier for the award, and the test expects SCORELEFT to follow
		// the balance at once.
		AppConnect.getInstance(w).awardPoints(30, w);
		assertEquals(30, timeJust.SCORELEFT);
		// The label shows 30 only after a pause and resume cycle.
		controller.pause().resume();
		assertEquals("Resurrection Stone:      30", score.getText().toString());
		assertWall(press(w, R.id.scorePoint));
		assertEquals(WALL_TOAST, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagesOpenAndTheirLinksGoToTheBrowser() {
		open();
		Apptuijian apps = page(R.id.buttonMoreGoodApp, Apptuijian.class);
		// ids and urls are parallel arrays: pressing ids[k] must open urls[k], so myapp1 opens the
		// first yyh.co link.
		int[] ids = {R.id.myapp1, R.id.myapp2, R.id.myapp3, R.id.myapp4, R.id.otherapp1, R.id.otherapp2,
				R.id.otherapp3, R.id.otherapp4, R.id.otherapp5, R.id.otherapp6, R.id.otherapp7, R.id.otherapp8};
		String other = "http://static.apk.hiapk.com/html/2012/07/683800.html?module=256&info=OQAxAKlSS2I%3D";
		String[] urls = {"http://yyh.co/271323", "http://yyh.co/297000", "http://yyh.co/301389", "http://yyh.co/174574",
				"http://apk.hiapk.com/himarket", "http://apk.hiapk.com/himarket", "http://apk.hiapk.com/himarket",
				"http://apk.hiapk.com/himarket", other, other, other, other};
		for (int k = 0; k < ids.length; k++) {
			Intent i = press(apps, ids[k]);
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals(urls[k], i.getDataString());
			// Each link names the stock browser component explicitly.
			assertEquals(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), i.getComponent());
		}
		AboutWe about = page(R.id.buttonMoreAbout, AboutWe.class);
		assertTrue(((TextView) about.findViewById(R.id.insforapp)).getText().toString().startsWith("    Game description:"));
		Banquanyinsi rights = page(R.id.buttonMoreAllRight, Banquanyinsi.class);
		String text = ((TextView) rights.findViewById(R.id.banquanyinsi)).getText().toString();
		assertTrue(text.contains("own the copyright.  \n  1. This game"));
		assertTrue(text.endsWith("  \n  6. Users must not to modify the software related configuration files, or caused by the user to bear the consequences."));
	}

	@Test
	public void aLinkOpensInAnotherBrowserWhereTheStockOneIsMissing() {
		open();
		Apptuijian apps = page(R.id.buttonMoreGoodApp, Apptuijian.class);
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		ShadowPackageManager pm = shadowOf(apps.getPackageManager());
		// Registers a second browser that handles http views; with checkActivities(true) a start
		// succeeds only if some activity resolves, so this covers the case where the stock browser
		// component is absent.
		pm.addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		pm.addIntentFilterForActivity(browser, web);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent i = press(apps, R.id.myapp1);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://yyh.co/271323", i.getDataString());
	}

	@Test
	public void wallRatingAndPayScreen() throws Exception {
		open();
		assertWall(press(w, R.id.buttonremen));
		Intent rate = press(w, R.id.buttonpingji);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rating opens the market details page for the app's own package.
		assertEquals("market://details?id=com.game.wuzei", rate.getDataString());
		assertEquals(AlixDemo.class.getName(), press(w, R.id.getdoudou).getComponent().getClassName());
	}

	boolean[] unlocked() {
		// The order matches the ids in unlocksNeedTheirStones, namely bar removed, push ads
		// removed and all functions on; true means unlocked.
		return new boolean[] {!timeJust.showLinearAD, !timeJust.showTuisong, timeJust.showAllFunc};
	}

	@Test
	public void unlocksNeedTheirStones() throws Exception {
		open();
		// getOffAd swaps the main button panel ly_show1 for the unlock panel ly_show2.
		press(w, R.id.getOffAd);
		assertEquals(View.INVISIBLE, w.findViewById(R.id.ly_show1).getVisibility());
		assertEquals(View.VISIBLE, w.findViewById(R.id.ly_show2).getVisibility());
		int[] ids = {R.id.getOffLinerAd, R.id.getOffTuisong, R.id.getOnAll};
		int[] need = {100, 200, 400};
		String[] told = {"Congratulations, you have to remove the bar!", "Congratulations, you have banned push advertising!",
				"Congratulations,All the guns you are able to buy!"};
		for (int k = 0; k < ids.length; k++) {
			// Tops the balance up to one stone short of the need, whatever the last round left: if
			// 100 remains, 200 - 1 - 100 = 99 are awarded, which reaches 199.
			AppConnect.getInstance(w).awardPoints(need[k] - 1 - timeJust.SCORELEFT, w);
			// One stone short, the button starts nothing and instead shows a dialog that offers
			// the wall.
			assertNull(press(w, ids[k]));
			assertFalse(unlocked()[k]);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("you have got" + (need[k] - 1) + "Resurrection Stone\nplease to reach to" + need[k]
					+ "Resurrection Stone，and then to activity the mode", shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertWall(shadowOf(w).getNextStartedActivity());
			assertEquals(WALL_TOAST, ShadowToast.getTextOfLatestToast());

			// One more stone reaches the exact threshold, which is enough to unlock.
			AppConnect.getInstance(w).awardPoints(1, w);
			press(w, ids[k]);
			assertTrue(unlocked()[k]);
			assertEquals(told[k], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void shareUpdateFeedbackAndExit() throws Exception {
		open();
		Intent share = press(w, R.id.buttonMoreShare);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT.
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.game.wuzei"));
		// the update setting serves version 2 (the app is 1), then 1
		File setting = new File(Environment.getExternalStorageDirectory(), "Android/mobclick_update.properties");
		setting.getParentFile().mkdirs();
		Files.write(setting.toPath(), "version_code=2\nupdate_message=Bigger fish\nupdate_url=http://localhost/wuzei.apk\n".getBytes());
		press(w, R.id.buttonMoreCheckUpdate);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bigger fish", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(w).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/wuzei.apk", view.getDataString());
		// Clears the recorded dialogs so the null check below sees only a dialog from the second
		// check.
		ShadowAlertDialog.reset();
		Files.write(setting.toPath(), "version_code=1\nupdate_url=http://localhost/wuzei.apk\n".getBytes());
		press(w, R.id.buttonMoreCheckUpdate);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
		// With an equal version no dialog appears, and the last MobclickAgent log reports no
		// update.
		assertEquals("update check (Wi-Fi only): no update", logs.get(logs.size() - 1).msg);

		// every button of the screen has a height, and Back is reached by scrolling
		ViewGroup buttons = (ViewGroup) w.findViewById(R.id.ly_show1);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			// A zero height would mean a button collapsed in the layout.
			assertTrue(buttons.getChildAt(i).getHeight() > 0);
		}
		View back = w.findViewById(R.id.buttonMoreExit);
		ScrollView scroll = (ScrollView) buttons.getParent();
		// Exit starts below the visible part of the ScrollView and shows only after scrolling to
		// the bottom.
		assertFalse(back.getGlobalVisibleRect(new Rect()));
		scroll.fullScroll(View.FOCUS_DOWN);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(back.getGlobalVisibleRect(new Rect()));
		assertEquals(UMFeedbackService.FeedbackScreen.class.getName(), press(w, R.id.buttonReback).getComponent().getClassName());
		press(w, R.id.buttonMoreExit);
		// Exit finishes with result code 1.
		assertEquals(1, shadowOf(w).getResultCode());
		assertTrue(w.isFinishing());
	}

	@Test
	public void pointsButtonsGoneWhenHidden() {
		// This is set before open because the screen applies it when created; rating stays
		// visible.
		timeJust.scorehide = false;
		open();
		for (int id : new int[] {R.id.buttonMoreGoodApp, R.id.getOffAd, R.id.buttonremen}) {
			assertEquals(View.GONE, w.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, w.findViewById(R.id.buttonpingji).getVisibility());
	}
}
