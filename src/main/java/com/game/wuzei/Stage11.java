/*
 * Eleventh stage. The player restarts at scale 0.4 and grows through score tiers above 7600 and
 * 7800, which also shorten the intervals. The stage ends with gameOver(1) above 8000. Moving on
 * starts Stage12, and a retry starts a fresh Stage11.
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

public class Stage11 extends Stage {

	public String select;

	/**
	 * These intervals apply until 7600 points. In each 500-tick cycle the region-1 call runs 12
	 * times (ticks 40 to 480) and the region-2 call runs 6 times (ticks 80 to 480).
	 */
	@Override
	protected void createCharacters() {
		setLevel("11");
		StageText.setText("Stage: 11");
		player = new Pigeon(320, 200, myTextureRegion, 1, 1);
		player.setScale(0.4f);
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
		if (timer % sharktime == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 80f, 5);
			timer = 0;
		}
		Log.i("tag", "kind" + player.kind);

			// At 7900 both tier blocks run and the later one wins, leaving scale 0.8, life 3 and
			// level 11-2.
			if (profile.getScore() > 7600) {
				player.setScale(0.6f);
				player.kind = 2;
				player.life = 2;
			    setLevel("11-1");
				tilemax=11;
				clowntime=80;
				pufftime=100;
				totime=100;
				sharktime=200;
			}
			if (profile.getScore() > 7800 ) {
				player.setScale(0.8f);
				player.life = 3;
				player.kind = 3;
				tilemax=12;
				clowntime=78;
				pufftime=90;
				totime=90;
				sharktime=190;
				setLevel("11-2");
			}
			// key stays false after this, so the end of the stage is triggered once.
			if (profile.getScore() > 8000 && key) {// end this game
				gameOver(1);
				key = false;
			}
		
	}

	/**
	 * Loads bgimg4 at the origin of a 1024 by 1024 texture. setbackground turns that region into a
	 * still layer.
	 */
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
		final Intent i = new Intent(this, Stage12.class);            
	    startActivity(i);
	    finish();
	}
	
	protected void againStage(){
		final Intent i = new Intent(this, Stage11.class);
	    startActivity(i);
	    finish();
	}

}
