/*
 * Runs stage 9 of the game: it places a Pigeon player, loads one background image, and spawns five
 * enemy kinds on a shared tick counter. The spawn intervals shrink as the score passes 5400 and
 * then 5800, and the stage ends once the score passes 6200. nextStage and againStage launch
 * Stage10 or a fresh Stage9 and finish this activity.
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

public class Stage9 extends Stage {
	public String select = null;
	protected void createCharacters() // 由于游戏中的主角，难抑，路人，怪人等都是不同的图片，所以
	// 需要重写createCharacters()这个方法
	{
		setLevel("9");
		StageText.setText("Stage: 9");
		player = new Pigeon(320, 200, myTextureRegion, 1, 3);

		player.setScale(0.8f);

		scene.getTopLayer().addEntity(player);// 设置主角

		// Starting spawn intervals in timer ticks: clowntime 100 means a clown every 100 ticks,
		// and sharktime 600 also sets the length of one timer cycle.
		clowntime = 100;
		totime = 300;
		sharktime = 600;
		tilemax = 700;
	}

	protected void createEnemys() {
		// Each enemy kind spawns when timer is a multiple of its interval, so at tick 600 with the
		// starting values the 40, 100, 300 and 600 checks all fire together.
		timer++;
		if (timer % 40 == 0) {
			EnemysUtil(EnemyTextureRegion1, 1, 1, 40, 1);

		}
		if (timer % clowntime == 0) {
			EnemysUtil(EnemyTextureRegion2, 1, 1, 50, 2);
		}
		if (timer % pufftime == 0) {
			EnemysUtil(EnemyTextureRegion3, 1, 1, 60, 3);
		}

		if (timer % totime == 0) {
			EnemysUtil(EnemyTextureRegion4, 1, 1, 70, 4);
		}

		if (timer % sharktime == 0) {
			EnemysUtil(EnemyTextureRegion5, 1, 1, 80, 5);
			// Resetting on the shark spawn keeps timer at or below sharktime, so no interval
			// larger than sharktime is ever reached.
			timer = 0;
		}
		Log.i("tag", "kind" + player.kind);
		if (profile.getScore() > 5400) {
			player.setScale(1.0F);
			player.kind=4;
			player.life = 4;
			setLevel("9-1");
			tilemax = 9;
			clowntime = 84;
			pufftime = 120;
			totime = 120;
			sharktime = 220;

		}
		// Above 5800 both score branches run on each call, so these values overwrite the 9-1 ones.
		if (profile.getScore() > 5800) {
			player.setScale(1.2f);
			player.life = 5;
			player.kind = 5;
			tilemax = 10;
			clowntime = 82;
			pufftime = 110;
			totime = 110;
			sharktime = 210;
			setLevel("9-2");
		}

		if (profile.getScore() > 6200) {
			// key lets gameOver(1) run only once, although this check repeats while the score
			// stays above 6200.
			if (key) {
			gameOver(1);
			key=false;
			}

		}
	}

	protected void setBackgroundTexture() {
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);

		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this, "ps/bgimg3.png", 0,
				0);
	}

	protected void setbackground() {
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(0, 0, this.mParallaxLayerBack)));
		scene.setBackground(autoParallaxBackground);
	}

	protected void nextStage() {
		Intent intent = new Intent(Stage9.this, Stage10.class);
		startActivity(intent);
		finish();
	}
	protected void againStage() {
		Intent intent = new Intent(Stage9.this, Stage9.class);
		startActivity(intent);
		finish();
	}
}
