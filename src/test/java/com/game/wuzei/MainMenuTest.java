package com.game.wuzei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.game.wuzei.welcome.timeJust;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void aboutOpensAndBackReturnsWithResult() throws Exception {
		MainActivity menu = StartTest.start();
		menu.findViewById(R.id.about).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(About.class.getName(), intent.getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class, intent).setup().get();
		assertEquals(View.VISIBLE, about.findViewById(R.id.admogo_layout).getVisibility());
		about.findViewById(R.id.back_button).performClick();
		assertTrue(about.isFinishing());
		assertEquals(1, shadowOf(about).getResultCode());
	}

	@Test
	public void quitAndBackAskBeforeClosing() throws Exception {
		MainActivity menu = StartTest.start();
		menu.findViewById(R.id.quit).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(menu.isFinishing());

		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(menu.isFinishing());
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("QUIT", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void bannerIsRemovedFromOneHundredStones() throws Exception {
		AppConnect.getInstance(RuntimeEnvironment.getApplication()).awardPoints(100, new UpdatePointsNotifier() {
			public void getUpdatePoints(String currencyName, int pointTotal) {
			}

			public void getUpdatePointsFailed(String error) {
			}
		});
		MainActivity menu = StartTest.start();
		assertEquals(100, timeJust.SCORELEFT);
		assertFalse(timeJust.showLinearAD);
		assertTrue(timeJust.showTuisong);
		assertEquals(View.GONE, menu.findViewById(R.id.admogo_layout).getVisibility());
		menu.findViewById(R.id.about).performClick();
		About about = Robolectric.buildActivity(About.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, about.findViewById(R.id.admogo_layout).getVisibility());
	}
}
