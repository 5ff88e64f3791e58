/*
 * Twelfth stage. The player starts at scale 0.6 and grows through score tiers above 8200 and 8500,
 * which also shorten the intervals. The stage ends with gameOver(1) above 8800. Moving on starts
 * Stage13, and a retry starts a fresh Stage12.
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

public class Stage12 extends Stage {

	public String select;

	/**
	 * These intervals hold until 8200 points. Every interval must stay nonzero, because the modulo
	 * tests in createEnemys would throw ArithmeticException on zero.
	 */
	@Override
	protected void createCharacters() {
		setLevel("12");
		StageText.setText("Stage: 12");
		player = new Pigeon(320, 200, myTextureRegion, 1, 2);
		player.setScale(0.6f);
		scene.getTopLayer().addEntity(player);
		clowntime=80;
		totime=250;
		sharktime=500;
		tilemax=700;
	}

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
		// With sharktime 500 the timer resets at 500. That makes the totime 250 call run twice per
		// cycle, at ticks 250 and 500.
		if (timer % sharktime == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 80f, 5);
			timer = 0;
		}
		Log.i("tag", "kind" + player.kind);

			if (profile.getScore() > 8200) {
				player.setScale(0.8f);
				player.kind = 3;
				player.life = 3;
			setLevel("12-1");
				tilemax=12;
				clowntime=78;
				pufftime=90;
				totime=90;
				sharktime=190;
			}
			// At 8600 both blocks run and this one overrides the first, giving scale 1.0, life 4
			// and level 12-2.
			if (profile.getScore() > 8500) {
				player.setScale(1.0f);
				player.life = 4;
				player.kind = 4;
				tilemax=13;
				clowntime=76;
				pufftime=80;
				totime=80;
				sharktime=180;
				setLevel("12-2");;
			}
			// Clearing key stops gameOver(1) from being called again while the score stays above
			// 8800.
			if (profile.getScore() > 8800 && key) {// end this game
				gameOver(1);
				key = false;
			}
		
	}

	protected void setBackgroundTexture() {
		mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				mAutoParallaxBackgroundTexture, this, "ps/bgimg4.png", 0, 0);
	}

	protected void setbackground() {
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground
				.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
						new Sprite(0, 0, mParallaxLayerBack)));
		this.scene.setBackground(autoParallaxBackground);
	}

	protected void nextStage(){
		final Intent i = new Intent(this, Stage13.class);            
	    startActivity(i);
	    finish();
	}
	
	protected void againStage(){
		final Intent i = new Intent(this, Stage12.class);
	    startActivity(i);
	    finish();
	}

}
