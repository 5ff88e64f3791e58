/*
 * Stand-in for AndEngine's (GLES1) AnimatedSprite: a sprite the size of one tile that steps through
 * its tiles, each for its duration in milliseconds, looping for good or for a number of plays, then
 * stopping on the last.
 */
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mFrame;
	private int mLoopCount;
	private long mAnimationProgress;
	private boolean mAnimationRunning;
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, true);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 1);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount) {
		final long[] frameDurations = new long[((TiledTextureRegion) this.mTextureRegion).getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		this.animate(frameDurations, 0, frameDurations.length - 1, pLoopCount);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		if(pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("pFrameDurations must have the length of the frames to animate.");
		}
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLoopCount = pLoopCount;
		this.mFrame = 0;
		this.mAnimationProgress = 0;
		this.mAnimationRunning = true;
		this.mCurrentTileIndex = pFirstTileIndex;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(this.mAnimationRunning) {
			this.mAnimationProgress += (long) (pSecondsElapsed * 1000);
			while(this.mAnimationRunning && this.mAnimationProgress >= this.mFrameDurations[this.mFrame]) {
				this.mAnimationProgress -= this.mFrameDurations[this.mFrame];
				if(this.mFrame + 1 < this.mFrameDurations.length) {
					this.mFrame++;
				} else if(this.mLoopCount == LOOP_CONTINUOUS || --this.mLoopCount > 0) {
					this.mFrame = 0;
				} else {
					this.mAnimationRunning = false;
				}
			}
			// Only this index changes; in AndEngine the tile is set on the sprite's tiled texture
			// region, which picks what is drawn.
			this.mCurrentTileIndex = this.mFirstTileIndex + this.mFrame;
		}
	}
}
