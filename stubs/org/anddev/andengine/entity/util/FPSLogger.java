/* Stand-in for AndEngine's (GLES1) FPSLogger: logs the frames per second, once a second. */
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.util.Debug;

public class FPSLogger implements IUpdateHandler {
	private float mSecondsElapsed;
	private int mFrames;

	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsed += pSecondsElapsed;
		this.mFrames++;
		if(this.mSecondsElapsed >= 1) {
			Debug.d("FPS: " + this.mFrames / this.mSecondsElapsed);
			this.reset();
		}
	}

	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFrames = 0;
	}
}
