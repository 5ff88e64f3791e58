/*
 * Runs stage 5: the player starts at scale 0.8, five enemy types spawn as a shared counter hits
 * each type's interval, and past scores of 2700 and 3100 the player stats rise and the intervals
 * shrink. Past 3500 gameOver(1) fires once, and nextStage opens Stage6.
 */
package com.game.wuzei;

import android.content.Intent;
import android.util.Log;

import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class Stage5 extends Stage {
	public String select;

	@Override
	protected void createCharacters() {
		this.setLevel("5");
		StageText.setText("Stage: 5");
		player = new Pigeon(320f, 200f,
				this.myTextureRegion, 1, 3);
		player.setScale(0.8f);
		this.scene.getTopLayer().addEntity(player);

	}

	@Override
	protected void createEnemys() {
		timer++;
		if (timer % 40 == 0)
			EnemysUtil(EnemyTextureRegion1, 1, 1, 40f, 1);
		if (timer % clowntime == 0)
			EnemysUtil(EnemyTextureRegion2, 1, 1, 50f, 2);
		// At 5-2, with pufftime 150 and sharktime 250, type 3 spawns at timer 150 and the count
		// then resets at 250, so it spawns once per 250-call cycle.
		if (timer % pufftime == 0)
			EnemysUtil(EnemyTextureRegion3, 1, 1, 60f, 3);
		if (timer % totime == 0)
			EnemysUtil(EnemyTextureRegion4, 1, 1, 70f, 4);
		if (timer % sharktime == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 80f, 5);
			timer = 0;
		}
		Log.i("tag", "kind" + this.player.kind);
		if (profile.getScore() > 2700) {
			this.player.setScale(1f);
			this.player.kind = 4;
			this.player.life = 4;
			this.setLevel("5-1");
			tilemax = 5;
			clowntime = 92;
			pufftime = 160;
			totime = 160;
			sharktime = 260;
		}
		// Above 3100 both blocks run on each call, and this later block's values win, including
		// the "5-2" level.
		if (profile.getScore() > 3100) {
			this.player.setScale(1.2f);
			this.player.life = 5;
			this.player.kind = 5;
			tilemax = 6;
			clowntime = 90;
			pufftime = 150;
			totime = 150;
			sharktime = 250;
			this.setLevel("5-2");
		}
		if (profile.getScore() > 3500 && key) {
			gameOver(1);
			key = false;
		}

	}

	/**
	 * Builds the texture region that setbackground draws, so this must run before setbackground.
	 */
	@Override
	protected void setBackgroundTexture() {
		mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				mAutoParallaxBackgroundTexture, this, "ps/bgimg.png", 0, 0);

	}

	@Override
	protected void setbackground() {
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(0, 0, this.mParallaxLayerBack)));
		this.scene.setBackground(autoParallaxBackground);
	}

	@Override
	protected void nextStage() {
		// Finishing after starting Stage6 keeps this stage off the back stack, so Back does not
		// return to it.
		Intent mIntent = new Intent(this, Stage6.class);
		startActivity(mIntent);
		this.finish();
	}

	@Override
	protected void againStage() {
		// Retry opens a new instance of this stage class.
		Intent mintent = new Intent(this, Stage5.class);
		startActivity(mintent);
		finish();
	}

}
