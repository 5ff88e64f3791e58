/*
 * Runs stage 6, where the player starts smallest, at scale 0.4: five enemy types spawn on counter
 * intervals, and scores past 3600 and 3800 raise player stats and spawn rates. Past 4000
 * gameOver(1) fires once, and nextStage opens Stage7.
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

public class Stage6 extends Stage {
	public String select;

	@Override
	protected void createCharacters() {
		this.setLevel("6");
		StageText.setText("Stage: 6");
		player = new Pigeon(320f, 200f,
				this.myTextureRegion, 1, 1);
		player.setScale(0.4f);
		this.scene.getTopLayer().addEntity(player);
		// Sets the starting intervals and tilemax; pufftime is left at the base class value and
		// must be nonzero before createEnemys runs.
		clowntime = 100;
		totime = 300;
		sharktime = 600;
		tilemax = 700;
	}

	@Override
	protected void createEnemys() {
		timer++;
		if (timer % 40 == 0)
			EnemysUtil(EnemyTextureRegion1, 1, 1, 50f, 1);
		if (timer % clowntime == 0)
			EnemysUtil(EnemyTextureRegion2, 1, 1, 60f, 2);
		if (timer % pufftime == 0)
			EnemysUtil(EnemyTextureRegion3, 1, 1, 70f, 3);
		if (timer % totime == 0)
			EnemysUtil(EnemyTextureRegion4, 1, 1, 80f, 4);
		// With the starting sharktime of 600, timer cycles from 1 to 600, so totime 300 spawns
		// type 4 twice per cycle and clowntime 100 spawns type 2 six times.
		if (timer % sharktime == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 90f, 5);
			timer = 0;
		}
		Log.i("tag", "kind" + this.player.kind);
		// Grows the player from its starting 0.4 to 0.6 and swaps in shorter intervals; this is
		// reassigned on every call above 3600.
		if (profile.getScore() > 3600) {
			this.player.setScale(0.6f);
			this.player.kind = 2;
			this.player.life = 2;
			this.setLevel("6-1");
			tilemax = 6;
			clowntime = 90;
			pufftime = 150;
			totime = 150;
			sharktime = 250;
		}
		if (profile.getScore() > 3800) {
			this.player.setScale(0.8f);
			this.player.life = 3;
			this.player.kind = 3;
			this.setLevel("6-2");
			tilemax = 7;
			clowntime = 88;
			pufftime = 140;
			totime = 140;
			sharktime = 240;
		}
		// key limits gameOver(1) to the first call that qualifies.
		if (profile.getScore() > 4000 && key) {
			gameOver(1);
			key = false;
		}

	}

	@Override
	protected void setBackgroundTexture() {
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
		Intent mIntent = new Intent(this, Stage7.class);
		startActivity(mIntent);
		this.finish();
	}

	@Override
	protected void againStage() {
		Intent mintent = new Intent(this, Stage6.class);
		startActivity(mintent);
		finish();
	}

}
