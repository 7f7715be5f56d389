/*
 * Holds one ShapeRenderer sized for up to 500 vertices per batch.
 */
package com.jaldator.game.basketball.gameplay;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class ShapeHolder {

	ShapeRenderer renderer;
	
	public ShapeHolder() {
		this.renderer = new ShapeRenderer(500); 
	}
}
