/*
 * Thirteenth stage. It starts like Stage12, at scale 0.6 with the same intervals. Score tiers
 * above 9000 and 9300 make the player larger and shorten the intervals, and the stage ends with
 * gameOver(1) above 9700. Moving on starts Stage14, and a retry starts a fresh Stage13.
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

public class Stage13 extends Stage {

	public String select;

	@Override
	protected void createCharacters() {
		setLevel("13");
		StageText.setText("Stage: 13");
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
		if (timer % sharktime == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 80f, 5);
			timer = 0;
		}
		Log.i("tag", "kind" + player.kind);

			// The thresholds are checked in ascending order with no else. At 9500 the 13-2 values
			// replace the 13-1 values set just before.
			if (profile.getScore() > 9000) {
				player.setScale(0.8f);
				player.kind = 3;
				player.life = 3;
			setLevel("13-1");
				tilemax=13;
				clowntime=76;
				pufftime=80;
				totime=80;
				sharktime=180;
			}
			// In this tier pufftime and totime are both 70 and sharktime is 170. Since 170 is not
			// a multiple of 70, both calls run at ticks 70 and 140 of each cycle and not at 170.
			if (profile.getScore() > 9300) {
				player.setScale(1.0f);
				player.life = 4;
				player.kind = 4;
				tilemax=14;
				clowntime=74;
				pufftime=70;
				totime=70;
				sharktime=170;
				setLevel("13-2");
			}
			// key is cleared so that the end of the stage is triggered once.
			if (profile.getScore() > 9700 && key) {// end this game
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
		final Intent i = new Intent(this, Stage14.class);            
	    startActivity(i);
	    finish();
	}
	
	protected void againStage(){
		final Intent i = new Intent(this, Stage13.class);
	    startActivity(i);
	    finish();
	}

}
