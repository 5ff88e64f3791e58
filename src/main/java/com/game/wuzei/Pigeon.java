/*
 * Moves an animated bird that bounces around a 720 by 480 area. Each frame it flips the sign of
 * its x or y velocity whenever it crosses an edge.
 */
package com.game.wuzei;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Pigeon extends Ave
{
	protected static final int CAMERA_HEIGHT = 480;
	private static final int CAMERA_WIDTH = 720;
	public static float velocity = 30.0f; 
	/**
	 * These fields are static, so every pigeon shares the same speed, and posX and posY hold the
	 * position of whichever pigeon updated last.
	 */
	public static float posX=0.0f,posY=0.0f;

	public Pigeon(	final float pX,
	             final float pY,
	             final TiledTextureRegion pTextureRegion,
	             final int life,
	             final int k)
	{
		super(pX, pY, pTextureRegion,life);     	
		this.setScaleCenter(getWidth() * 0.5f, getHeight() * 0.5f);
		this.animate(100);
		this.kind = k;
		this.setPosition(pX,pY);
	}
	protected void onManagedUpdate(final float pSecondsElapsed)
	{ 
		posX = this.getX();
		posY = this.getY();	
		// The edge checks only set the sign, so a bird past an edge keeps heading back. For
		// example, mX = -3 sets the x velocity to +30, and mX + width = 725 sets it to -30.
		if (mX < 0)
			this.setVelocityX(velocity);
		else if (mX + this.getWidth() > CAMERA_WIDTH)
			this.setVelocityX(-velocity);
		if (mY < 0)
			this.setVelocityY(velocity);
		else if (mY + this.getHeight() > CAMERA_HEIGHT)
			this.setVelocityY(-velocity);	
		// The parent update runs after the velocity change, so the move made this frame already
		// uses the corrected direction.
		super.onManagedUpdate(pSecondsElapsed);
		
	}
	public float getVelocity(){return velocity;}	
}
