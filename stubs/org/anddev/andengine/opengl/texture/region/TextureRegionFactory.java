/*
 * Stand-in for AndEngine's (GLES1) TextureRegionFactory: puts an asset image into a texture. The
 * region takes the image's size; an image that can't be opened, or doesn't fit, fails.
 */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath,
			final int pTexturePositionX, final int pTexturePositionY) {
		// Only the size is read; unlike AndEngine, the image is not added to the texture to be
		// loaded.
		final BitmapFactory.Options size = TextureRegionFactory.decodeSize(pContext, pAssetPath);
		pTexture.checkRegion(pAssetPath, pTexturePositionX, pTexturePositionY, size.outWidth, size.outHeight);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath,
			final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options size = TextureRegionFactory.decodeSize(pContext, pAssetPath);
		pTexture.checkRegion(pAssetPath, pTexturePositionX, pTexturePositionY, size.outWidth, size.outHeight);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size.outWidth, size.outHeight, pTileColumns, pTileRows);
	}

	private static BitmapFactory.Options decodeSize(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			// AndEngine logs an asset that can't be opened and goes on with a zero size; this stub
			// throws.
			throw new IllegalArgumentException("Failed loading Bitmap. AssetPath: " + pAssetPath, e);
		}
		if(options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Failed decoding Bitmap. AssetPath: " + pAssetPath);
		}
		return options;
	}
}
