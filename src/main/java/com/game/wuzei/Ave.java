/*
 * Base for the animated game characters: each carries a kind, a life count and an alive flag,
 * sufferDamage spends one life per hit, and subclasses supply getVelocity.
 */
package com.game.wuzei;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 游戏中角色的基类：种类、生命值与存活状态
 */
public abstract class Ave extends AnimatedSprite {
	/**
	 * 种类，1 到 5，越大越强
	 */
	public int kind;
	public int life;
	public boolean alive = true;

	public Ave(final float pX, final float pY,
			final TiledTextureRegion pTextureRegion, int life) {
		super(pX, pY, pTextureRegion);
		this.life = life;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public boolean isAlive() {
		return alive;
	}

	/**
	 * 受到一次伤害，生命值用完即死亡
	 */
	public void sufferDamage() {
		life--;
		// The test is <= rather than ==, so a life already at 0 also dies on its next hit.
		if (life <= 0) {
			alive = false;
		}
	}

	public abstract float getVelocity();
}
