/*
 * Stand-in for AndEngine's (GLES1) Engine: ticks on the main thread's Looper, so that a test's clock
 * drives it. Each tick runs the engine's update handlers, then updates the scene. A touch on the
 * engine's view reaches the scene as a TouchEvent in camera coordinates.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
	private static final long TICK_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	/**
	 * Updates run on the main thread's Looper every 16 ms, not on a separate update thread as in
	 * AndEngine. Handlers and the scene are therefore called on the UI thread, and only when that
	 * Looper's clock advances.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastTick) / 1000f);
			Engine.this.mLastTick = now;
			if(Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, TICK_MILLISECONDS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, TICK_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	protected void onUpdate(final float pSecondsElapsed) {
		for(int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * The touch is passed to the scene right away on the calling thread. AndEngine instead hands
	 * it to its update thread.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if(this.mScene == null) {
			return false;
		}
		final Camera camera = this.mEngineOptions.getCamera();
		final float x = camera.getMinX() + pMotionEvent.getX() / pView.getWidth() * camera.getWidth();
		final float y = camera.getMinY() + pMotionEvent.getY() / pView.getHeight() * camera.getHeight();
		return this.mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getAction(), x, y));
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		if(!this.mEngineOptions.needsMusic()) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		if(!this.mEngineOptions.needsSound()) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return this.mSoundManager;
	}
}
