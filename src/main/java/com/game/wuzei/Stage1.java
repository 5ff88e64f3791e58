/*
 * First stage. The player starts at scale 0.4, and createEnemys makes timed EnemysUtil calls.
 * Score tiers above 0, 40 and 100 raise the player's scale, life and kind and change the
 * intervals. Above 200 points the stage ends with gameOver(1). Moving on starts Stage2, and a
 * retry starts a fresh Stage1.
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

public class Stage1 extends Stage {

	public String select;

	@Override
	protected void createCharacters() {
		setLevel("1");
		StageText.setText("Stage: 1");
		player = new Pigeon(320, 200, myTextureRegion, 1, 1);
		player.setScale(0.4f);
		scene.getTopLayer().addEntity(player);

	}

	/**
	 * The intervals are tested before the score blocks below set them, so each call uses the
	 * values left by the previous call. With sharktime 300, the timer counts from 1 to 300 and
	 * then resets. That gives seven region-1 calls per cycle (ticks 40 to 280) and one region-3
	 * call at tick 200 under pufftime 200.
	 */
	@Override
	protected void createEnemys() {
		timer++;

		if (timer % 40 == 0) {
			EnemysUtil(EnemyTextureRegion1, 1, 1, 40f, 1);
		}
		
		if (timer % clowntime == 0) {
			EnemysUtil(EnemyTextureRegion2, 1, 1, 50f, 2);
		}
		if (timer % pufftime == 0) {
			EnemysUtil(EnemyTextureRegion3, 1, 1, 60f, 3);
		}
		if (timer % totime == 0) {
			EnemysUtil(EnemyTextureRegion4, 1, 1, 70f, 4);
		}
		if (timer % sharktime == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 80f, 5);
			timer = 0;
		}
		Log.i("tag", "kind" + player.kind);
		// The tiers do not exclude each other. At score 150 all three blocks run and the last one
		// wins, leaving scale 0.8, life 3 and level 1-3.
		if (profile.getScore() >= 0) {
			player.setScale(0.4f);
			player.kind = 1;
			player.life = 1;
			setLevel("1-1");

			tilemax = 1;
			clowntime = 100;
			pufftime = 200;
			totime = 200;
			sharktime = 300;

		}
		if (profile.getScore() > 40) {
			player.setScale(0.6f);
			player.kind = 2;
			player.life = 2;
			setLevel("1-2");
			tilemax = 2;
			clowntime = 100;
			pufftime = 180;
			totime = 200;
			sharktime = 300;

		}
		if (profile.getScore() > 100) {
			player.setScale(0.8f);
			player.life = 3;
			player.kind = 3;
			tilemax = 2;
			clowntime = 100;
			pufftime = 170;
			totime = 200;
			sharktime = 300;
			setLevel("1-3");
		}
		// Clearing key means gameOver(1) fires only once, even though this check runs on every
		// call.
		if (profile.getScore() > 200 && key) {
			gameOver(1);// end this game
			key = false;
		}
	}

	protected void setBackgroundTexture() {
		mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				mAutoParallaxBackgroundTexture, this, "ps/bgimg.png", 0, 0);
	}

	/**
	 * The only layer has a parallax factor of 0, so it stays still despite the change rate of 5.
	 */
	protected void setbackground() {
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground
				.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
						new Sprite(0, 0, mParallaxLayerBack)));
		this.scene.setBackground(autoParallaxBackground);
	}

	protected void nextStage(){
		final Intent i = new Intent(this, Stage2.class);            
	    startActivity(i);
	    finish();
	}
	
	protected void againStage(){
		final Intent i = new Intent(this, Stage1.class);
	    startActivity(i);
	    finish();
	}

}
