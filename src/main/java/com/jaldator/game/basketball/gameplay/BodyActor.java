/*
 * A sprite widget tied to an optional Box2D body. Its name doubles as the initial region name, and
 * it owns its own shape renderer.
 */
package com.jaldator.game.basketball.gameplay;

import com.badlogic.gdx.physics.box2d.Body;
import com.jaldator.game.basketball.GameScreen;
import com.jaldator.game.basketball.actors.SpriteWidget;

public class BodyActor extends SpriteWidget {

	private String name;
	private BodyKind kind;
	private ShapeHolder holder;
	
	private Body body;
	
	public BodyActor(GameScreen host, BodyKind kind, String name, Body body) {
		super(host);
		this.kind = kind;
		this.name = name;		
		this.regionName = name;
		this.body = body; 
		holder = new ShapeHolder();
	}
	
	public Body getBody() {
		return body;
	}
	
	public String getBodyName() {
		return this.name;
	}
	
	/**
	 * Releases the two objects this actor owns: its sprite batch and its shape renderer.
	 */
	public void dispose() {
		batch.dispose();
		holder.renderer.dispose();
	}
	
	// Draws the sprite centred on the actor position instead of its corner.
	@Override
	public void renderSprite(float deltaTime, float x, float y)
	{
		float origX = this.getX();
		float origY = this.getY();
		this.setX(this.getX() + this.getWidth() / 2);
		this.setY(this.getY() + this.getHeight() / 2);
		super.renderSprite(deltaTime, x, y);
		// Restoring the position keeps the half-size shift out of later getX and getY reads.
		this.setX(origX);
		this.setY(origY);
	}
	
}
