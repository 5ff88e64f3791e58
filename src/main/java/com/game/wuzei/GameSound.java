package com.game.wuzei;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * 游戏音效，由关卡引擎的声音管理器从 mfx 载入
 */
public class GameSound {
	private Sound beat, coin;
	private Sound[] lauch = new Sound[2];
	private Sound[] dying = new Sound[5];

	public void create(Context context) {
		SoundManager manager = ((BaseGameActivity) context).getEngine().getSoundManager();
		try {
			beat = SoundFactory.createSoundFromAsset(manager, context, "mfx/beat.ogg");
			coin = SoundFactory.createSoundFromAsset(manager, context, "mfx/coin.ogg");
			for (int i = 0; i < lauch.length; i++) {
				lauch[i] = SoundFactory.createSoundFromAsset(manager, context, "mfx/lauch" + i + ".ogg");
			}
			for (int i = 0; i < dying.length; i++) {
				dying[i] = SoundFactory.createSoundFromAsset(manager, context, "mfx/dying" + i + ".ogg");
			}
		} catch (final IOException e) {
			Debug.e("Error", e);
		}
	}

	// 鱼互相吃掉
	public void beate() {
		beat.play();
	}

	// 碰到大鱼
	public void lauch(int n) {
		lauch[n].play();
	}

	// 钩住的鱼，按种类 0-4
	public void fishDying(int kind) {
		dying[kind].play();
	}

	// 吃到鱼得分
	public void coinFly() {
		coin.play();
	}
}
