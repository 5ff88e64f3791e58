/*
 * Runs stage 3: the player starts small, enemies of five types spawn on intervals counted by
 * timer, and past scores of 1000 and 1200 the player grows and the spawn intervals shrink. Past
 * 1400 gameOver(1) fires once, and nextStage opens Stage4.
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

public class Stage3 extends Stage {
	public String select;

	@Override
	protected void createCharacters() {
		this.setLevel("3");
		StageText.setText("Stage: 3");
		player = new Pigeon(320f, 200f,
				this.myTextureRegion, 1, 2);
		player.setScale(0.6f);
		this.scene.getTopLayer().addEntity(player);

	}

	@Override
	protected void createEnemys() {
		timer++;
		// Type 1 has a fixed interval of 40 calls; the other four use fields whose starting values
		// come from the base class, so each must be nonzero.
		if (timer % 40 == 0)
			EnemysUtil(EnemyTextureRegion1, 1, 1, 40f, 1);
		if (timer % clowntime == 0)
			EnemysUtil(EnemyTextureRegion2, 1, 1, 50f, 2);
		if (timer % pufftime == 0)
			EnemysUtil(EnemyTextureRegion3, 1, 1, 60f, 3);
		if (timer % totime == 0)
			EnemysUtil(EnemyTextureRegion4, 1, 1, 70f, 4);
		// timer resets when the shark interval hits, so an interval longer than sharktime never
		// fires. At 3-1, with sharktime 280, pufftime and totime of 180 fire once per cycle, at
		// 180.
		if (timer % sharktime == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 80f, 5);
			timer = 0;
		}
		Log.i("tag", "kind" + this.player.kind);
		if (profile.getScore() > 1000) {
			this.player.setScale(0.8f);
			this.player.kind = 3;
			this.player.life = 3;
			this.setLevel("3-1");
			tilemax = 3;
			clowntime = 96;
			pufftime = 180;
			totime = 180;
			sharktime = 280;
		}
		// Checked after the 1000 block, so above 1200 these values replace the ones just set, on
		// each call.
		if (profile.getScore() > 1200) {
			this.player.setScale(1f);
			this.player.life = 4;
			this.player.kind = 4;
			tilemax = 4;
			clowntime = 94;
			pufftime = 170;
			totime = 170;
			sharktime = 270;
			this.setLevel("3-2");
		}
		if (profile.getScore() > 1400 && key) {
			gameOver(1);
			key = false;
		}

	}

	/**
	 * Loads the background image into a 1024x1024 texture at its top-left corner; setbackground
	 * reads the region made here.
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
		Intent mIntent = new Intent(this, Stage4.class);
		startActivity(mIntent);
		this.finish();
	}

	@Override
	protected void againStage() {
		Intent mintent = new Intent(this, Stage3.class);
		startActivity(mintent);
		finish();
	}

}
