/*
 * Stand-in for AndEngine's (GLES1) Shape: position, size, scale, rotation, velocity, visibility and
 * shape modifiers; updated on each engine tick. It draws nothing. Shapes collide by their bounds:
 * the box around their corners once scaled (about the scale centre) and rotated (about the rotation
 * centre).
 */
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.modifier.RotationAtModifier;
import org.anddev.andengine.util.MathUtils;

public abstract class Shape {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mRotation;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private float mVelocityX;
	private float mVelocityY;
	private boolean mVisible = true;
	private final ArrayList<RotationAtModifier> mShapeModifiers = new ArrayList<RotationAtModifier>();

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mScaleCenterX = pWidth * 0.5f;
		this.mScaleCenterY = pHeight * 0.5f;
		this.mRotationCenterX = pWidth * 0.5f;
		this.mRotationCenterY = pHeight * 0.5f;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleCenterX(final float pScaleCenterX) {
		this.mScaleCenterX = pScaleCenterX;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public void setVelocityX(final float pVelocityX) {
		this.mVelocityX = pVelocityX;
	}

	public void setVelocityY(final float pVelocityY) {
		this.mVelocityY = pVelocityY;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void addShapeModifier(final RotationAtModifier pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		this.mX += this.mVelocityX * pSecondsElapsed;
		this.mY += this.mVelocityY * pSecondsElapsed;
		for(int i = this.mShapeModifiers.size() - 1; i >= 0; i--) {
			if(this.mShapeModifiers.get(i).onUpdate(pSecondsElapsed, this)) {
				this.mShapeModifiers.remove(i);
			}
		}
	}

	/** The scene coordinates of the shape's bounds: { minX, minY, maxX, maxY }. */
	private float[] getBounds() {
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		final float rad = MathUtils.degToRad(this.mRotation);
		final float cos = (float) Math.cos(rad);
		final float sin = (float) Math.sin(rad);
		for(int corner = 0; corner < 4; corner++) {
			final float cornerX = (corner & 1) == 0 ? 0 : this.mWidth;
			final float cornerY = (corner & 2) == 0 ? 0 : this.mHeight;
			final float scaledX = this.mScaleCenterX + (cornerX - this.mScaleCenterX) * this.mScaleX - this.mRotationCenterX;
			final float scaledY = this.mScaleCenterY + (cornerY - this.mScaleCenterY) * this.mScaleY - this.mRotationCenterY;
			final float x = this.mX + this.mRotationCenterX + scaledX * cos - scaledY * sin;
			final float y = this.mY + this.mRotationCenterY + scaledX * sin + scaledY * cos;
			bounds[0] = Math.min(bounds[0], x);
			bounds[1] = Math.min(bounds[1], y);
			bounds[2] = Math.max(bounds[2], x);
			bounds[3] = Math.max(bounds[3], y);
		}
		return bounds;
	}

	/**
	 * Compares axis-aligned boxes around the transformed corners, whereas AndEngine tests the
	 * rotated outlines themselves. So rotated shapes can collide here without touching: a 10x10
	 * square turned 45 degrees about its centre spans about 14.1 on each axis, and a shape in an
	 * empty corner of that box still counts.
	 */
	public boolean collidesWith(final Shape pOtherShape) {
		final float[] a = this.getBounds();
		final float[] b = pOtherShape.getBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}
}
