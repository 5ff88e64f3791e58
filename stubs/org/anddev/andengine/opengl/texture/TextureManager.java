/* Stand-in for AndEngine's (GLES1) TextureManager: keeps the textures loaded. */
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	/**
	 * Records it only; AndEngine also uploads it.
	 */
	public boolean loadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final Texture ... pTextures) {
		for(int i = 0; i < pTextures.length; i++) {
			this.loadTexture(pTextures[i]);
		}
	}
}
