/*
 * Opens Systemsetting from the main menu, flips its music and sound switches, then starts Stage1
 * from the same menu to see whether its engine plays music and effects. The switch state outlives
 * the settings activity: a second openSettings call on the same menu shows the values the first
 * one left. playStage reads the engine only after setup, so a switch takes effect only if it was
 * set before the stage is built.
 */
package com.game.wuzei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.anddev.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen from the main menu, and the stages obeying it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static Systemsetting openSettings(MainActivity menu) {
		menu.findViewById(R.id.setting).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Systemsetting.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Systemsetting.class, intent).setup().get();
	}

	/**
	 * Reads the text of a switch's value label, "ON" or "OFF" here.
	 */
	private static String value(Systemsetting set, int id) {
		return ((TextView) set.findViewById(id)).getText().toString();
	}

	/** Plays Stage1 from the menu, makes one sound effect, and tells whether music and effect played. */
	private static boolean[] playStage(MainActivity menu) {
		menu.findViewById(R.id.play).performClick();
		Stage stage = (Stage) Robolectric.buildActivity(Stage1.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// Stage.sm is reached statically, so the effect is made through it and not through the
		// stage instance.
		Stage.sm.coinFly();
		int plays = 0;
		// The play counts of every loaded sound are summed, so the check does not depend on which
		// sound coinFly uses.
		for (Sound sound : stage.getEngine().getSoundManager().getSounds()) {
			plays += sound.getPlayCount();
		}
		// Index 0 is whether the first registered music is playing; index 1 is whether any effect
		// played.
		return new boolean[] { stage.getEngine().getMusicManager().getMusics().get(0).isPlaying(), plays > 0 };
	}

	@Test
	public void switchesAreShownKeptAndBackReturns() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		Systemsetting set = openSettings(menu);
		assertEquals("ON", value(set, R.id.music_value));
		assertEquals("ON", value(set, R.id.sound_value));
		set.findViewById(R.id.music).performClick();
		assertEquals("OFF", value(set, R.id.music_value));
		set.findViewById(R.id.sound).performClick();
		assertEquals("OFF", value(set, R.id.sound_value));
		set.findViewById(R.id.sound).performClick();
		assertEquals("ON", value(set, R.id.sound_value));
		set.findViewById(R.id.set_back).performClick();
		assertTrue(set.isFinishing());

		// After reopening, music is still OFF and sound is back ON after its two clicks.
		set = openSettings(menu);
		assertEquals("OFF", value(set, R.id.music_value));
		assertEquals("ON", value(set, R.id.sound_value));
	}

	@Test
	public void stageObeysMusicAndSoundSwitches() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		boolean[] on = playStage(menu);
		assertTrue("music", on[0]);
		assertTrue("effects", on[1]);

		Systemsetting set = openSettings(menu);
		set.findViewById(R.id.music).performClick();
		set.findViewById(R.id.sound).performClick();
		boolean[] off = playStage(menu);
		assertFalse("music", off[0]);
		assertFalse("effects", off[1]);
	}
}
