/*
 * Runs stage 4: it places the player, spawns five enemy types as timer reaches each type's
 * interval, and at scores past 1600 and 2000 enlarges the player, raises its life and kind and
 * shortens the intervals. Past 2400 gameOver(1) fires once, and nextStage opens Stage5.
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

public class Stage4 extends Stage {
	public String select;

	@Override
	protected void createCharacters() {
		this.setLevel("4");
		StageText.setText("Stage: 4");
		player = new Pigeon(320f, 200f,
				this.myTextureRegion, 1, 3);
		player.setScale(0.8f);
		this.scene.getTopLayer().addEntity(player);

	}

	@Override
	protected void createEnemys() {
		// Counts calls to this method; each spawn check below tests it against an interval with %.
		timer++;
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
		// Runs on every call while the score is above 1600, not just once, so these fields are
		// reassigned each time; the block below then overrides them above 2000.
		if (profile.getScore() > 1600) {
			this.player.setScale(1f);
			this.player.kind = 4;
			this.player.life = 4;
			this.setLevel("4-1");
			tilemax = 4;
			clowntime = 94;
			pufftime = 170;
			totime = 170;
			sharktime = 270;
		}
		if (profile.getScore() > 2000) {
			this.player.setScale(1.2f);
			this.player.life = 5;
			this.player.kind = 5;
			tilemax = 5;
			clowntime = 92;
			pufftime = 160;
			totime = 160;
			sharktime = 260;
			this.setLevel("4-2");
		}
		// Clearing key stops gameOver(1) from being called again while the score stays high.
		if (profile.getScore() > 2400 && key) {
			gameOver(1);
			key = false;
		}

	}

	@Override
	protected void setBackgroundTexture() {
		mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				mAutoParallaxBackgroundTexture, this, "ps/bgimg.png", 0, 0);

	}

	@Override
	protected void setbackground() {
		// Black clear colour, with a parallax change of 5 per second.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		// The parallax factor is 0, so this image does not scroll.
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(0, 0, this.mParallaxLayerBack)));
		this.scene.setBackground(autoParallaxBackground);
	}

	@Override
	protected void nextStage() {
		Intent mIntent = new Intent(this, Stage5.class);
		startActivity(mIntent);
		this.finish();
	}

	@Override
	protected void againStage() {
		Intent mintent = new Intent(this, Stage4.class);
		startActivity(mintent);
		finish();
	}

}
