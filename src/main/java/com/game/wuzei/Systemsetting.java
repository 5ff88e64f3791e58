/*
 * Settings screen with two switches, music and sound, each kept as a boolean under its own key in
 * the private "setting" preferences; a key never written counts as on. Tapping a row flips the
 * stored value and redraws both labels. The static isOn reads the same preferences from any
 * Context, as GameSound does before each effect.
 */
package com.game.wuzei;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Background music and sound effects, each switched on or off and kept in the preferences.
 */
public class Systemsetting extends Activity {
	public static final String PREFS = "setting";
	public static final String MUSIC = "music";
	public static final String SOUND = "sound";
	private SharedPreferences prefs;
	private TextView musicValue, soundValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		// Uses the same name and mode as isOn, so this screen and isOn read and write one store.
		prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		musicValue = (TextView) findViewById(R.id.music_value);
		soundValue = (TextView) findViewById(R.id.sound_value);
		show();
		findViewById(R.id.music).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggle(MUSIC);
			}
		});
		findViewById(R.id.sound).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggle(SOUND);
			}
		});
		findViewById(R.id.set_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void toggle(String key) {
		// The read defaults to true, so the first tap on an unset key stores false; show then
		// reads the new value back.
		prefs.edit().putBoolean(key, !prefs.getBoolean(key, true)).commit();
		show();
	}

	private void show() {
		musicValue.setText(prefs.getBoolean(MUSIC, true) ? "ON" : "OFF");
		soundValue.setText(prefs.getBoolean(SOUND, true) ? "ON" : "OFF");
	}

	/** Whether the setting key (MUSIC or SOUND) is on; both are on until switched off. */
	public static boolean isOn(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, true);
	}
}
