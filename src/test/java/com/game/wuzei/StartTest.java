package com.game.wuzei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.game.wuzei.welcome.LoadingDialog;
import com.game.wuzei.welcome.timeJust;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: the launcher SplashScreen to the main menu. Run alone, it is the README's start
 * command: it prints the screen reached and its buttons and saves target/main_menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	/** Starts SplashScreen and follows it to the activity it opens. */
	static MainActivity start() throws Exception {
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog);
		assertTrue(loading.isShowing());
		Intent next = null;
		for (int i = 0; i < 500 && next == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash.get()).getNextStartedActivity();
		}
		assertNotNull("SplashScreen opened nothing", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
		assertTrue(!loading.isShowing());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	@Test
	public void splashShowsLoadingThenOpensMainMenu() throws Exception {
		MainActivity menu = start();
		// no stones yet: the banner and push ads stay on
		assertEquals(0, timeJust.SCORELEFT);
		assertTrue(timeJust.showLinearAD);
		View root = menu.getWindow().getDecorView();
		System.out.println("Screen reached: " + menu.getClass().getName());
		StringBuilder buttons = new StringBuilder();
		for (int id : new int[] { R.id.play, R.id.about, R.id.setting, R.id.zhang1, R.id.quit }) {
			Button b = (Button) menu.findViewById(id);
			assertEquals(View.VISIBLE, b.getVisibility());
			buttons.append('[').append(b.getText()).append("] ");
		}
		System.out.println("Buttons: " + buttons);
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 480);
		Bitmap shot = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File out = new File("target/main_menu.png");
		FileOutputStream stream = new FileOutputStream(out);
		shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		System.out.println("Screenshot: " + out.getAbsolutePath());
		assertTrue(((ViewGroup) root).getChildCount() > 0);
	}
}
