/*
 * Shows a short-lived animated sprite that is hidden after 16 engine updates; each update sets its
 * X velocity from a field that stays 0.
 */
package com.game.wuzei;

import android.util.Log;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class score extends AnimatedSprite {
	private float velocity = 0;
	private int smokeFrame = 0;
	private Scene scene;

	public score(final float pX, final float pY,
			final TiledTextureRegion pTextureRegion,Scene scene) {
		super(pX, pY, pTextureRegion);
		this.animate(250, 1);
		this.scene=scene;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		setVelocityX(velocity);
		// Counts updates, not seconds: the 16th call makes smokeFrame 16 and hides the sprite,
		// whatever the frame rate.
		smokeFrame++;
		if (smokeFrame > 15) {
			this.setVisible(false);
		}
		Log.i("tag", "3333");
		super.onManagedUpdate(pSecondsElapsed);
	}
}
