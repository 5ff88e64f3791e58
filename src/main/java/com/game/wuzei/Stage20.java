/*
 * Runs the final stage: it places the player, spawns five enemy types whenever a shared call
 * counter reaches each type's interval, and raises player stats and spawn rates as the score
 * passes 16000 and 16800. Past 18000 gameOver(1) fires once, and nextStage then opens the win
 * activity.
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

public class Stage20 extends Stage {
	public String select;

	@Override
	protected void createCharacters() {
		this.setLevel("20");
		StageText.setText("Stage: 20");
		player = new Pigeon(320f, 200f,
				this.myTextureRegion, 1, 3);
		player.setScale(0.8f);
		this.scene.getTopLayer().addEntity(player);

		// Starting intervals; pufftime keeps the base class value. Each interval must be nonzero,
		// because % by zero throws ArithmeticException.
		clowntime = 70;
		totime = 200;
		sharktime = 400;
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
		if (timer % sharktime == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 80f, 5);
			// Resetting here makes sharktime the cycle length. At 20-1, with sharktime 80 and
			// totime 40, timer 80 spawns types 1, 4 and 5 together, then the count restarts.
			timer = 0;
		}
		Log.i("tag", "kind" + this.player.kind);
		if (profile.getScore() > 16000) {
			this.player.setScale(1f);
			this.player.kind = 4;
			this.player.life = 4;
			this.setLevel("20-1");
			tilemax = 20;
			clowntime = 62;
			pufftime = 10;
			totime = 40;
			sharktime = 80;
		}
		// Both score blocks run on every call past their thresholds, so above 16800 this block
		// overwrites the one above.
		if (profile.getScore() > 16800) {
			this.player.setScale(1.2f);
			this.player.life = 5;
			this.player.kind = 5;
			tilemax = 50;
			clowntime = 60;
			pufftime = 50;
			totime = 40;
			sharktime = 60;
			this.setLevel("20-2");
		}
		// key keeps gameOver(1) from firing again on later calls.
		if (profile.getScore() > 18000 && key) {
			gameOver(1);
			key = false;
		}

	}

	@Override
	protected void setBackgroundTexture() {
		mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				mAutoParallaxBackgroundTexture, this, "ps/bgimg2.png", 0, 0);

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
		Intent mIntent = new Intent(this, win.class);
		startActivity(mIntent);
		this.finish();
	}

	@Override
	protected void againStage() {
		Intent mintent = new Intent(this, Stage20.class);
		startActivity(mintent);
		finish();
	}

}
