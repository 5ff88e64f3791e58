/* Stand-in for AndEngine's (GLES1) Layer: the scene's shapes, updated in the order they were added. */
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

public class Layer {
	private final ArrayList<Shape> mEntities = new ArrayList<Shape>();

	public void addEntity(final Shape pEntity) {
		this.mEntities.add(pEntity);
	}

	public boolean removeEntity(final Shape pEntity) {
		return this.mEntities.remove(pEntity);
	}

	public int getEntityCount() {
		return this.mEntities.size();
	}

	public Shape getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}

	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Shape> entities = new ArrayList<Shape>(this.mEntities);
		for(int i = 0; i < entities.size(); i++) {
			entities.get(i).onUpdate(pSecondsElapsed);
		}
	}
}
