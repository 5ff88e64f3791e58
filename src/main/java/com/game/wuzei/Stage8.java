/*
 * Runs stage 8: it places the player at scale 0.6, spawns five enemy types from a shared call
 * counter, and past scores of 4800 and 5000 grows the player and shortens the spawn intervals.
 * Past 5200 gameOver(1) fires once, and nextStage opens Stage9.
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

public class Stage8 extends Stage {
	public String select;

	@Override
	protected void createCharacters() {
		this.setLevel("8");
		StageText.setText("Stage: 8");
		player = new Pigeon(320f, 200f,
				this.myTextureRegion, 1, 2);
		player.setScale(0.6f);
		this.scene.getTopLayer().addEntity(player);
		// Overrides the base intervals at stage start; pufftime is left as the base class has it.
		clowntime = 100;
		totime = 300;
		sharktime = 600;
		tilemax = 700;
	}

	@Override
	protected void createEnemys() {
		timer++;
		// Type 1 always uses interval 40, so with the starting sharktime of 600 it spawns 15 times
		// per cycle.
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
			timer = 0;
		}
		Log.i("tag", "kind" + this.player.kind);
		if (profile.getScore() > 4800) {
			this.player.setScale(0.8f);
			this.player.kind = 3;
			this.player.life = 3;
			this.setLevel("8-1");
			tilemax = 8;
			clowntime = 86;
			pufftime = 130;
			totime = 130;
			sharktime = 230;
		}
		// Both score blocks run on each call above 5000; this later one sets tilemax to 9 and the
		// "8-2" level last.
		if (profile.getScore() > 5000) {
			this.player.setScale(1f);
			this.player.life = 4;
			this.player.kind = 4;
			tilemax = 9;
			clowntime = 84;
			pufftime = 120;
			totime = 120;
			sharktime = 220;
			this.setLevel("8-2");
		}
		// key is cleared right after, so gameOver(1) is called only once.
		if (profile.getScore() > 5200 && key) {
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
		// Black clear colour, with a parallax change of 5 per second.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		// Parallax factor 0 keeps this layer from scrolling.
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(0, 0, this.mParallaxLayerBack)));
		this.scene.setBackground(autoParallaxBackground);

	}

	@Override
	protected void nextStage() {
		Intent mIntent = new Intent(this, Stage9.class);
		startActivity(mIntent);
		this.finish();
	}

	@Override
	protected void againStage() {
		Intent mintent = new Intent(this, Stage8.class);
		startActivity(mintent);
		finish();
	}

}
