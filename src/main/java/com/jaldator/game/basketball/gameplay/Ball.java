/*
 * A basketball as a physics-backed sprite. Each frame it checks whether it passed the basket point
 * and then the board point, fades out while shrinking, and is removed once it leaves the court
 * with no shots left. Only the ball held in the static field can end the game or report itself as
 * the last shot. Without a listener, a ball can pass both points and still never score.
 */
package com.jaldator.game.basketball.gameplay;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.jaldator.game.basketball.AdConstants;
import com.jaldator.game.basketball.Assets;
import com.jaldator.game.basketball.GameScreen;
import com.jaldator.game.basketball.GameStats;
import com.jaldator.game.basketball.GameState;
import com.jaldator.game.basketball.actors.SpriteWidget;

public class Ball extends BodyActor
{
	public boolean shrinking = false;
	private float scale = 1f;
	private float timer = 0f;	
	private boolean nearStart = false;
	private boolean nearEnd = false;
	float power = 0f;
	private AdConstants listener;
	private boolean scored = false;
	private boolean firstFrame = true;
	private SpriteWidget sprite;
	private String textureName;
	/**
	 * Every constructor overwrites this, so it always names the most recently created ball.
	 */
	public static Ball instance;
	
	public Ball(GameScreen screen, Body body)
	{
		super(screen, BodyKind.KIND_CIRCLE,"ball01", body);
		sprite = new SpriteWidget(screen);
		textureName = "ball";
		// Builds a two-digit suffix: currentBall 0 gives "ball01" and 11 gives "ball12".
		String postfix = (GameStats.currentBall + 1) + "";
		if (postfix.length() == 1)
			postfix = "0" + postfix;
		textureName += postfix;
		sprite.setRegion(textureName);
		Ball.instance = this;
	}
	
	static public boolean isWithin(Vector2 point1, Vector2 point2, float radius)
	{
		float distance = (float)Math.sqrt((point2.y - point1.y) * (point2.y - point1.y) +
				(point2.x - point1.x) * (point2.x - point1.x));
		// The test is strictly less than, so a point exactly radius away is not within.
		return distance < radius;
	}
		
	@Override
	public void render(float deltaTime, float x, float y) {
		super.render(deltaTime, x, y);			
		sprite.render(deltaTime, this.getX() - (Assets.getRegionSize(textureName).x / 2), this.getY() - (Assets.getRegionSize(textureName).y / 2));
		this.sprite.alpha = this.scale;
		this.sprite.setRotation(this.getRotation());
		
		if (this.shrinking)
		{
			this.timer += deltaTime;
			if (this.timer > 0.03)
			{
				this.timer = 0f;
				// Each tick past 0.03 s takes 0.02 off scale, so 1 reaches 0 in about 50 ticks,
				// roughly 1.5 s or more. Scale also serves as the sprite's alpha.
				this.scale = (float)(this.scale - 0.02);
				if (this.scale <= 0f)
				{					
					host.bodiesToDestroy.add(this.getBody());
				}
			}
			// Reports the shot to the overlay once, on the first shrinking frame, with whether
			// this is the newest ball.
			if (this.firstFrame)
			{
				boolean last = (this == Ball.instance);
				host.game.overlay.onShot(this.scored, this.power, last);
				this.firstFrame = false;
			}
		}
		
		// Passing x -50 or 850 removes the ball only when no shots remain, and then only the
		// newest ball ends the game.
		if (this.getX() < -50 && GameScreen.controller.shotsLeft == 0)
		{
			host.bodiesToDestroy.add(this.getBody());
			if (this == Ball.instance)
				host.setState(GameState.STATE_OVER);
		}
		else if (this.getX() > 850 && GameScreen.controller.shotsLeft == 0)
		{
			host.bodiesToDestroy.add(this.getBody());
			if (this == Ball.instance)
				host.setState(GameState.STATE_OVER);
		}
		
		
		// The ball must come within 22 px of the basket point first and only then within 22 px of
		// the board point. Reaching the board point first does not count.
		if (!this.nearStart)
		{
			if (Ball.isWithin(host.backBoard.getBasketPosition(), new Vector2(this.getX(), this.getY()), 22))
				nearStart = true;					
		}
		else if (!this.nearEnd)
		{
			if (Ball.isWithin(host.backBoard.getBoardPosition(), new Vector2(this.getX(), this.getY()), 22))
			{
				this.nearEnd = true;
				if (this.listener != null)
				{				
					this.listener.onShot(this.power);
					this.scored = true;
				}
			}
		}	
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		this.sprite.batch.dispose();
	}
	
	public void setListener(AdConstants listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void setFixedWidth(float size) {
		this.fixedWidth = size;
		this.fixedHeight = size;
	}
	
	@Override
	public float getHeight() {
		return this.sprite.getHeight();
	}
	
	@Override
	public float getWidth() {
		return this.sprite.getWidth();
	}
}
