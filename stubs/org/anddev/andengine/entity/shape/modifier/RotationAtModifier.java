/*
 * Stand-in for AndEngine's (GLES1) RotationAtModifier: turns a shape from one rotation to another,
 * about the given centre, evenly over its duration in seconds.
 */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class RotationAtModifier {
	private final float mDuration;
	private final float mFromRotation;
	private final float mToRotation;
	private final float mRotationCenterX;
	private final float mRotationCenterY;
	private float mSecondsElapsed;

	public RotationAtModifier(final float pDuration, final float pFromRotation, final float pToRotation,
			final float pRotationCenterX, final float pRotationCenterY) {
		this.mDuration = pDuration;
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	/** Steps the shape on; true once the duration is over. */
	public boolean onUpdate(final float pSecondsElapsed, final Shape pShape) {
		this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
		pShape.setRotationCenter(this.mRotationCenterX, this.mRotationCenterY);
		pShape.setRotation(this.mFromRotation + (this.mToRotation - this.mFromRotation) * this.mSecondsElapsed / this.mDuration);
		return this.mSecondsElapsed >= this.mDuration;
	}
}
