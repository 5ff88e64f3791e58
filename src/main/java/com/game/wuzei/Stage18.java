/*
 * Runs stage 18 with the same spawn loop as the neighbouring stages. The player starts at scale
 * 0.6 with sharktime 400. Scores above 13300 and 13600 each raise kind, life and scale and tighten
 * the spawn periods. A score above 14000 fires gameOver(1) a single time, and nextStage hands over
 * to Stage19.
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

public class Stage18 extends Stage{
	public String select; 
	@Override
	protected void createCharacters() {
		setLevel("18");
		StageText.setText("Stage: 18");
		// The player is created here, so createEnemys must not run before this method, or
		// player.kind is read from null.
		player=new Pigeon(320, 200, myTextureRegion, 1, 2);
		player.setScale(0.6f);
		scene.getTopLayer().addEntity(player); 
		clowntime=70;
		totime=200;
		sharktime= 400;
		tilemax=700;
	}

	@Override
	protected void createEnemys() {

		// Here the cycle lines up. 400 is a multiple of 40, so type 1 spawns at tick 400 on the
		// same tick the timer resets, and the 40-tick spacing never breaks.
		timer++;
		if(timer%(40) == 0) {
		EnemysUtil(EnemyTextureRegion1, 1, 1, 40,1);
		}
		if(timer%(clowntime) == 0) {
			EnemysUtil(EnemyTextureRegion2, 1, 1, 50,2);
		}
		if(timer%(pufftime)== 0) {
			EnemysUtil(EnemyTextureRegion3, 1, 1, 60,3);
		}

		if(timer%(totime) == 0) {
			EnemysUtil(EnemyTextureRegion4, 1, 1, 70,4);
		}

		if(timer%(sharktime) == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 80,5);
			timer=0;
		}
		//设置第一个关卡标签
		Log.i("tag", "kind"+player.kind);
		// Past 13600 this block still runs on each tick, but the next one overwrites all it sets,
		// leaving sharktime at 100 and level "18-2".
		if(profile.getScore()>13300){
			player.setScale(0.8f);
			player.kind=3;
			player.life=3;
			setLevel("18-1");
			tilemax=18;
			clowntime=66;
			pufftime=30;
			totime=40;
			sharktime=120;
		}
		if(profile.getScore()>13600){
			player.setScale(1f);
			player.life=4;
			player.kind=4;
			tilemax=19;
			clowntime=64;
			pufftime=20;
			totime=40;
			sharktime=100;
			setLevel("18-2");
		}
		// key guards against repeat calls on later ticks that stay above 14000.
		if(profile.getScore()>14000&&key){
			gameOver(1);
			key=false;
		}
	 }

	@Override
	protected void setBackgroundTexture() {
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "ps/bgimg2.png", 0, 0);
	}

	@Override
	protected void setbackground() {
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5.0f);
		// The only layer has factor 0, so it does not scroll.
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, this.mParallaxLayerBack)));
		
		scene.setBackground(autoParallaxBackground);
	}

	@Override
	protected void nextStage() {
		// Finishing this activity after starting Stage19 means going back does not return to stage
		// 18.
		Intent i = new Intent(Stage18.this,Stage19.class);
		startActivity(i);   
		finish();
	}

	@Override
	protected void againStage() {
		Intent i = new Intent(Stage18.this,Stage18.class);
		startActivity(i);   
		finish();
	}

}
