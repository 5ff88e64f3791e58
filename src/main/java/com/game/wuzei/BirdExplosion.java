/*
 * Plays a short explosion animation in place and hides itself after its eighth update; its
 * velocity is held at zero.
 */
package com.game.wuzei;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BirdExplosion extends Ave{
	/*
	 * 移动速度
	 */
	private float velocity = 0;
	
	public BirdExplosion(float pX, float pY,
			TiledTextureRegion pTextureRegion, Scene scene) {
		
		super(pX, pY, pTextureRegion, 5);
		
		// Frames 0 to 3 show for 100, 100, 200 and 200 ms, with a loop count of 1.
		this.animate(new long[]{100, 100, 200, 200}, 0, 3, 1);
		this.scene =  scene;
	}
	/**
	 * 动画帧标记
	 */
	private int smokeFrame = 0;
	/**
	 * 动画持有场景
	 */
	private Scene scene;
	
	/**
	 * 自动更新
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		this.setVelocityX(velocity);
		smokeFrame ++;
		// Hiding depends on the number of updates, not on elapsed time, so the visible span
		// changes with frame rate.
		if(smokeFrame > 7){
			//隐藏爆炸
			this.setVisible(false);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	@Override
	public float getVelocity() {
		return velocity;
	}
}
