/*
 * Runs stage 17. createCharacters builds the player at scale 0.6 and sets the opening spawn
 * periods. createEnemys then drives spawning from a tick counter and changes the player and the
 * periods at scores of 12300 and 12700. Above 13000 it calls gameOver(1) once, and nextStage or
 * againStage moves on to Stage18 or restarts this stage by starting a new activity and finishing
 * this one.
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

public class Stage17 extends Stage{
	public String select; 
	@Override
	protected void createCharacters() {
		setLevel("17");
		StageText.setText("Stage: 17");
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

		// With sharktime 400 and clowntime 70, type 2 spawns at 350 but not at 400, since 400 % 70
		// is 50. It spawns again at 70 after the reset, a 120-tick gap instead of 70.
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
		// Both blocks are plain ifs, so above 12700 the second one's values win. Both blocks leave
		// totime at 40.
		if(profile.getScore()>12300){
			player.setScale(0.8f);
			player.kind=3;
			player.life=3;
			setLevel("17-1");
			tilemax=17;
			clowntime=68;
			pufftime=40;
			totime=40;
			sharktime=140;
		}
		if(profile.getScore()>12700){
			player.setScale(1f);
			player.life=4;
			player.kind=4;
			tilemax=18;
			clowntime=66;
			pufftime=30;
			totime=40;
			sharktime=120;
			setLevel("17-2");
		}
		// key is cleared right after the call, so gameOver(1) fires once.
		if(profile.getScore()>13000&&key){
			gameOver(1);
			key=false;
		}
	 }

	@Override
	protected void setBackgroundTexture() {
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		// This texture and region must exist before setbackground reads mParallaxLayerBack.
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "ps/bgimg2.png", 0, 0);
	}

	@Override
	protected void setbackground() {
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5.0f);
		// A parallax factor of 0 keeps this one layer still, even though the background's change
		// rate is 5.
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, this.mParallaxLayerBack)));
		
		scene.setBackground(autoParallaxBackground);
	}

	@Override
	protected void nextStage() {
		Intent i = new Intent(Stage17.this,Stage18.class);
		startActivity(i);   
		finish();
	}

	@Override
	protected void againStage() {
		Intent i = new Intent(Stage17.this,Stage17.class);
		startActivity(i);   
		finish();
	}

}
