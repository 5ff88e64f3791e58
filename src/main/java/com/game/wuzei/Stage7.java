/*
 * Runs stage 7: it places the player at scale 0.6, spawns five enemy types as timer reaches each
 * interval, and past scores of 4200 and 4400 raises player size, life and kind while shortening
 * the intervals. Past 4600 gameOver(1) fires once, and nextStage opens Stage8.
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

public class Stage7 extends Stage {
	public String select;

	@Override
	protected void createCharacters() {
		this.setLevel("7");
		StageText.setText("Stage: 7");
		player = new Pigeon(320f, 200f,
				this.myTextureRegion, 1, 2);
		player.setScale(0.6f);
		this.scene.getTopLayer().addEntity(player);
		// Starting intervals for this stage; pufftime is not set here and keeps the base class
		// value.
		clowntime = 100;
		totime = 300;
		sharktime = 600;
		tilemax = 700;
	}

	@Override
	protected void createEnemys() {
		timer++;
		if (timer % 40 == 0)
			EnemysUtil(EnemyTextureRegion1, 1, 1, 40f, 1);
		if (timer % clowntime == 0)
			EnemysUtil(EnemyTextureRegion2, 1, 1, 50f, 2);
		if (timer % pufftime == 0)
			EnemysUtil(EnemyTextureRegion3, 1, 1, 60f, 3);
		if (timer % totime == 0)
			EnemysUtil(EnemyTextureRegion4, 1, 1, 70f, 4);
		// At 7-2, with sharktime 230 and clowntime 86, type 2 spawns at timer 86 and 172 before
		// the reset at 230.
		if (timer % sharktime == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 80f, 5);
			timer = 0;
		}
		Log.i("tag", "kind" + this.player.kind);
		if (profile.getScore() > 4200) {
			this.player.setScale(0.8f);
			this.player.kind = 3;
			this.player.life = 3;
			this.setLevel("7-1");
			tilemax = 7;
			clowntime = 88;
			pufftime = 140;
			totime = 140;
			sharktime = 240;
		}
		// Runs after the 4200 block on the same call, so above 4400 these assignments are the ones
		// that stay.
		if (profile.getScore() > 4400) {
			this.player.setScale(1f);
			this.player.life = 4;
			this.player.kind = 4;
			tilemax = 8;
			clowntime = 86;
			pufftime = 130;
			totime = 130;
			sharktime = 230;
			this.setLevel("7-2");
		}
		if (profile.getScore() > 4600 && key) {
			gameOver(1);
			key = false;
		}

	}

	@Override
	protected void setBackgroundTexture() {
		// A 1024x1024 texture holds the background image, loaded at position 0,0.
		mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				mAutoParallaxBackgroundTexture, this, "ps/bgimg3.png", 0, 0);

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
		Intent mIntent = new Intent(this, Stage8.class);
		startActivity(mIntent);
		this.finish();
	}

	@Override
	protected void againStage() {
		// Retry replaces this activity with a new instance of Stage7.
		Intent mintent = new Intent(this, Stage7.class);
		startActivity(mintent);
		finish();
	}

}
