/*
 * Runs stage 2. createCharacters places the player at scale 0.6 but leaves the spawn periods as
 * they are. createEnemys counts ticks, spawns each enemy type whose period divides the count, and
 * at scores of 400 and 600 sets larger player values with shorter periods. Above 800 it calls
 * gameOver(1) once, and nextStage continues to Stage3.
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

public class Stage2 extends Stage{
	public String select; 
	@Override
	protected void createCharacters() {
		setLevel("2");
		StageText.setText("Stage: 2");
		// clowntime, pufftime, totime and sharktime are not set here, so spawning uses whatever
		// values they already hold until the score passes 400.
		player=new Pigeon(320, 200, myTextureRegion, 1, 2);
		player.setScale(0.6f);
		scene.getTopLayer().addEntity(player); 
	}

	@Override
	protected void createEnemys() {

		// The timer resets only on a multiple of sharktime, so sharktime is the cycle length.
		// After 600 that is 280 ticks.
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
		// At a score of 700 both blocks run in turn, leaving kind 4, life 4 and level "2-2".
		if(profile.getScore()>400){
			player.setScale(0.8f);
			player.kind=3;
			player.life=3;
			setLevel("2-1");
			tilemax=2;
			clowntime=98;
			pufftime=190;
			totime=190;
			sharktime=290;
		}
		if(profile.getScore()>600){
			player.setScale(1f);
			player.life=4;
			player.kind=4;
			tilemax=3;
			clowntime=96;
			pufftime=180;
			totime=180;
			sharktime=280;
			setLevel("2-2");
		}
		// Guarded by key, so it runs on only one tick.
		if(profile.getScore()>800&&key){
			gameOver(1);
			key=false;
		}
	 }

	@Override
	protected void setBackgroundTexture() {
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,TextureOptions.DEFAULT);
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "ps/bgimg.png", 0, 0);
	}

	@Override
	protected void setbackground() {
		// The entity's factor of 0 keeps the image fixed despite the change rate of 5.
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5.0f);
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, this.mParallaxLayerBack)));
		
		scene.setBackground(autoParallaxBackground);
	}

	@Override
	protected void nextStage() {
		Intent i = new Intent(Stage2.this,Stage3.class);
		startActivity(i);   
		finish();
	}

	@Override
	protected void againStage() {
		// The stage restarts by launching a new Stage2 and finishing the current instance.
		Intent i = new Intent(Stage2.this,Stage2.class);
		startActivity(i);   
		finish();
	}

}
