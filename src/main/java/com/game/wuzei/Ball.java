/*
 * A sprite that wanders until caught. Its scale is set from its kind, its first horizontal
 * direction comes from comparing its x with Pigeon.posX, and while not caught each update
 * recomputes its velocity from its current rotation. Every 10 seconds of accumulated time it picks
 * a random heading in 45-degree steps and turns toward it. A short Line follows its centre, and
 * isOutOfLength reports when it has left a margin around the 720x480 view.
 */
package com.game.wuzei;

import android.util.FloatMath;

import java.util.Random;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.shape.modifier.RotationAtModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

public class Ball extends Ave {

	// ===========================================================
	// Constants
	// ===========================================================

	/**
	 * 摄像机视野宽
	 */
	private static final int CAMERA_WIDTH = 720;
	/**
	 * 摄像机视野高
	 */
	protected static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	/**
	 * 设置物体遁形速度
	 */
	private float velocity = 30.0f;

	protected int millisecondsByFrame = 150;

	public boolean catched = false;
	/**
	 * Starting at 18, above the 10-second threshold, makes the first heading change happen on the
	 * very first uncaught update.
	 */
	private float timer = 18;

	public Line line;
	float angle;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Ball(final float pX, final float pY,
			final TiledTextureRegion pTextureRegion, int life, float velocity,
			int k) {
		super(pX, pY, pTextureRegion, life);

		this.kind = k;

		// Kinds 1 to 5 give growing scales from 0.6 to 1.3; any other kind keeps the default
		// scale.
		switch (this.kind) {
		case 1:
			this.setScale(0.6f);
			break;
		case 2:
			this.setScale(0.8f);
			break;
		case 3:
			this.setScale(0.9f);
			break;
		case 4:
			this.setScale(1.1f);
			break;
		case 5:
			this.setScale(1.3f);
			break;
		}
		// 物体飞行动画
		this.animate(millisecondsByFrame);
		line = new Line((float) (this.getX() + 0.5 * this.getWidth()),
				(float) (this.getY() + 0.5 * this.getHeight()),
				(float) (this.getX() + 0.5 * this.getWidth() + 5), (float) (this
						.getY() + 0.5 * this.getHeight() + 5));
		// 速度
		this.velocity = velocity;

		// When Pigeon.posX is less than pX the x velocity is negative, so velocity 30 gives -30;
		// otherwise it gives +30. While not caught, the first update replaces this with the
		// rotation-based velocity.
		this.setVelocityX(velocity * (Pigeon.posX < pX ? -1 : 1));
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!catched) {
			//物体逃跑timer累计时长
			timer += pSecondsElapsed;
			if (timer >= 10) {
				
				//物体逃跑旋转角度设置
				angle = new Random().nextInt(8) * 45;
				// The turn pivots on the sprite centre and lasts 20 seconds, while a new target is
				// drawn every 10, so a new turn can begin before the previous one has finished.
				this.addShapeModifier(new RotationAtModifier(20,
						this.getRotation(), angle, this.getWidth() * 0.5f, this
								.getHeight() * 0.5f));
				timer = 0;// 重新累计时间
			}
			/**
			 * 角度*PI/180
			 */
			final float radg = MathUtils.degToRad(this.getRotation());
			// Velocity points against the rotation vector: at 0 degrees the ball moves left at
			// full speed, and at 90 degrees cos is 0 and sin is 1, so it moves up at full speed.
			this.setVelocityX(FloatMath.cos(radg) * (-1 * velocity));
			this.setVelocityY(FloatMath.sin(radg) * (-1 * velocity));
		}
		line.setPosition((float) (this.getX() + this.getWidth() * 0.5),
				(float) (this.getY() + this.getHeight() * 0.5),
				(float) (this.getX() + this.getWidth() * 0.5 + 5),
				(float) (this.getY() + this.getHeight() * 0.5 + 5));
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public float getVelocity() {
		return 0;
	}

	/**
	 * 是否移出可接触范围
	 */
	public boolean isOutOfLength() {
		// With the 720x480 view, the ball counts as out when x is below -72, its right edge passes
		// 792, y is below -48, or its bottom edge passes 528.
		return this.getX() < -CAMERA_WIDTH * 0.1
				|| this.getX() + this.getWidth() > CAMERA_WIDTH * 1.1 || mY < -CAMERA_HEIGHT
				* 0.1 || mY + this.getHeight() > CAMERA_HEIGHT * 1.1;
	}
}
