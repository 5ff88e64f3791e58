/* Stand-in for AndEngine's (GLES1) MusicManager: keeps the music made for the engine. */
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	public ArrayList<Music> getMusics() {
		return this.mMusics;
	}
}
