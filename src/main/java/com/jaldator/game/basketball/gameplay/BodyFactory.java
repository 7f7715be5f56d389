/*
 * Builds Box2D bodies, each with one fixture of density 1: static boxes from two corner points,
 * and circles that are either static or dynamic.
 */
package com.jaldator.game.basketball.gameplay;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class BodyFactory {
	public static Body createBox(World world, float x1, float y1, float x2, float y2, float angle, float restitution) {
		
		// Corners become a centre and half extents: (0,0)-(4,2) gives centre (2,1) and half sizes
		// (2,1). Swapped corners give negative half sizes, which are made positive below.
		float x = (x1 + x2) / 2, y = (y1 + y2) / 2;
		float hx = (x2 - x1) / 2, hy = (y2 - y1) / 2;
		
		hx = hx < 0 ? -hx : hx;
		hy = hy < 0 ? -hy : hy;
		
		PolygonShape box = new PolygonShape();		
		box.setAsBox(hx, hy, new Vector2(0,0), angle);
		FixtureDef boxDef = new FixtureDef();
		boxDef.shape = box;
		boxDef.density = 1f;
		// A restitution of zero or less leaves the fixture default in place.
		if (restitution > 0)
			boxDef.restitution = restitution;
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(x, y);
		Body body = world.createBody(bodyDef);
		body.createFixture(boxDef);
		// The shape can be freed once the fixture has been created from it.
		box.dispose();
		body.setType(BodyDef.BodyType.StaticBody);
		
		return body;
	}
	
	public static Body createCircle(World world, float x, float y, float radius, boolean isStatic) {
		CircleShape circle = new CircleShape();
		circle.setRadius(radius);
		FixtureDef circleDef = new FixtureDef();
		circleDef.shape = circle;
		circleDef.density = 1f;
		circleDef.friction = 0.3f;
		// Ball fixtures bounce with restitution 0.6 and friction 0.3, and their bodies may sleep
		// when at rest.
		circleDef.restitution = 0.6f;
		BodyDef bodyDef = new BodyDef();
		bodyDef.allowSleep = true;
		bodyDef.position.set(x, y);
		Body body = world.createBody(bodyDef);
		body.createFixture(circleDef);
		circle.dispose();
		
		if (isStatic)
			body.setType(BodyDef.BodyType.StaticBody);
		else
			body.setType(BodyDef.BodyType.DynamicBody);
		
		return body;
	}
}
