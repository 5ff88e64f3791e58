/* Stand-in for AndEngine's (GLES1) Sound: plays nothing; counts its plays. */
package org.anddev.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;
	private int mPlayCount;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	/**
	 * This only counts; AndEngine's Sound plays through the SoundManager's SoundPool.
	 */
	public void play() {
		this.mPlayCount++;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
