/*
 * Tenth stage. The player starts at scale 0.8 with the intervals set in createCharacters. Two
 * score tiers, above 6600 and 7000, make the player larger and shorten the intervals, and the
 * stage ends with gameOver(1) above 7400. Moving on starts Stage11, and a retry starts a fresh
 * Stage10.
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

public class Stage10 extends Stage {

	public String select;

	/**
	 * Below 6600 points no tier block runs, so these values stay in force. With sharktime 600 the
	 * timer cycles up to 600, and totime 300 matches at ticks 300 and 600.
	 */
	@Override
	protected void createCharacters() {
		setLevel("10");
		StageText.setText("Stage: 10");
		player = new Pigeon(320, 200, myTextureRegion, 1, 3);
		player.setScale(0.8f);
		scene.getTopLayer().addEntity(player);
		
		clowntime=100;
		totime=300;
		
		sharktime=600;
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
		// The timer resets only on a multiple of sharktime, so a lowered interval can leave the
		// timer already past it. If the timer is at 250 when sharktime drops to 210, the next
		// reset comes at 420.
		if (timer % sharktime == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 80f, 5);
			timer = 0;
		}
		Log.i("tag", "kind" + player.kind);

			if (profile.getScore() > 6600  ) {
				player.setScale(1.0f);
				player.kind = 4;
				player.life = 4;
				    setLevel("10-1");
					tilemax=10;
					clowntime=82;
					pufftime=110;
					totime=110;
					sharktime=210;
				
			}
			// This block is checked after the 6600 block, so above 7000 it overwrites that block's
			// values in the same call.
			if (profile.getScore() > 7000 ) {
				player.setScale(1.2f);
				player.life = 5;
				player.kind = 5;
				tilemax=11;
				clowntime=80;
				pufftime=100;
				totime=100;
				sharktime=200;
				setLevel("10-2");
			}
			// Clearing key stops later calls from repeating gameOver(1).
			if (profile.getScore() > 7400 && key) {// end this stage
				gameOver(1);
				key = false;
			}
		}

	

	protected void setBackgroundTexture() {
		mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				mAutoParallaxBackgroundTexture, this, "ps/bgimg3.png", 0, 0);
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
		final Intent	 i = new Intent(this, Stage11.class);            
	    startActivity(i);
	    finish();
	}
	
	protected void againStage(){
		final Intent i = new Intent(this, Stage10.class);
	    startActivity(i);
	    finish();
	}

}
