/*
 * Draws the predicted throw arc through the game camera, one atlas "circle" dot per point. The
 * ball controller fills the points into the shared list.
 */
package com.jaldator.game.basketball.gameplay;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jaldator.game.basketball.Assets;
import com.jaldator.game.basketball.GameScreen;
import com.jaldator.game.basketball.GameScreen2;

import java.util.ArrayList;
import java.util.List;

public class TrailRenderer {
	
	private GameScreen game;
	private ShapeHolder shapeHolder;
	/**
	 * Holds TrailPoint objects, which the controller clears and refills.
	 */
	public List points;
	/**
	 * The number of preview points the controller simulates per arc.
	 */
	public static int trailLength = 20;
	private boolean active = false;
	private int frame = 0;
	SpriteBatch batch;
	private TextureRegion dot;
	
	public TrailRenderer(GameScreen game) {
		this.game = game;
		this.batch = new SpriteBatch();
		this.points = new ArrayList();
		this.shapeHolder = new ShapeHolder();
		this.dot = Assets.atlas.findRegion("circle");
	}
		
	public void drawTrail(float deltaTime) {
		GameScreen2.camera.update();
		batch.enableBlending();		
		batch.setProjectionMatrix(GameScreen2.camera.combined);
		batch.begin();
		for (TrailPoint point : (List<TrailPoint>)this.points)
		{
			// Each dot is centred on its point and drawn at the region's own size.
			batch.draw(dot, point.getPosX() - (dot.getRegionWidth() / 2), point.getPosY() - (dot.getRegionHeight() / 2));
		}
		batch.end();		
	}
	
	public void update(float deltaTime) {
		this.drawTrail(deltaTime);
	}
	
}
