/* Stand-in for AndEngine's (GLES1) MusicFactory: music from an asset file, which must open. */
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		// This only checks that the asset opens; AndEngine prepares a MediaPlayer from it.
		pContext.getAssets().open(pAssetPath).close();
		final Music music = new Music(pAssetPath);
		pMusicManager.add(music);
		return music;
	}
}
