/* Stand-in for AndEngine's (GLES1) Texture: an area that the regions cut from asset images must fit in. */
package org.anddev.andengine.opengl.texture;

public class Texture {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void checkRegion(final String pName, final int pX, final int pY, final int pWidth, final int pHeight) {
		if(pX < 0 || pY < 0 || pX + pWidth > this.mWidth || pY + pHeight > this.mHeight) {
			throw new IllegalArgumentException(pName + " (" + pWidth + "x" + pHeight + " at " + pX + "," + pY
					+ ") must not exceed the bounds of the Texture (" + this.mWidth + "x" + this.mHeight + ").");
		}
	}
}
