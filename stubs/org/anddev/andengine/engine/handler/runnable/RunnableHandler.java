/* Stand-in for AndEngine's (GLES1) RunnableHandler: runs what was posted to it on the next tick. */
package org.anddev.andengine.engine.handler.runnable;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class RunnableHandler implements IUpdateHandler {
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

	public synchronized void postRunnable(final Runnable pRunnable) {
		this.mRunnables.add(pRunnable);
	}

	public synchronized void onUpdate(final float pSecondsElapsed) {
		for(int i = 0; i < this.mRunnables.size(); i++) {
			this.mRunnables.get(i).run();
		}
		this.mRunnables.clear();
	}

	public synchronized void reset() {
		this.mRunnables.clear();
	}
}
