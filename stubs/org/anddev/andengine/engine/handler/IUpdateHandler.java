/* Stand-in for AndEngine's (GLES1) IUpdateHandler: called on each engine tick. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
