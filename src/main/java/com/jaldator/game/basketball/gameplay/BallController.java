/*
 * Runs the aim-and-throw loop. A drag, real or scripted in teach mode, sets an impulse from the
 * distance between the current touch and where the drag began, and a predicted arc is drawn. On
 * release a dynamic ball body is spawned at the controller's position with that impulse. Outside
 * teach mode the ball reports scoring back through onShot, and the launch point moves to a random
 * spot.
 */
package com.jaldator.game.basketball.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.jaldator.game.basketball.AdConstants;
import com.jaldator.game.basketball.Assets;
import com.jaldator.game.basketball.GameScreen;
import com.jaldator.game.basketball.GameScreen2;
import com.jaldator.game.basketball.GameStats;
import com.jaldator.game.basketball.GameState;
import com.jaldator.game.basketball.actors.SpriteWidget;

public class BallController extends SpriteWidget implements	AdConstants {
	public Vector2 impulse;
	Vector2 dragStart;
	Vector2 dragPoint;
	public boolean ready = true;
	private int elapsed = 0;
	private int stepDivisor = 30;
	private Vector3 projected = new Vector3();
	private int baseX = 600;
	private int baseY = 350;	
	private float strength = 2f;
	private float delay = 0f;
	private float trailStep = 0.03f;
	private float aimTime = 0f;
	private Body body = null;
	private SpriteWidget lightSprite;
	TrailRenderer trail;
	public ShapeHolder shapeHolder;
	public Vector2 gravity;
	public Vector2 trailVelocity;
	public Ball ball;
	
	public BallController(GameScreen host) {
		super(host);
		this.trail = new TrailRenderer(host);
		this.shapeHolder = new ShapeHolder();
		this.lightSprite = new SpriteWidget(host);
		this.lightSprite.setAnimation("ballLight", true, true);	
		// Gravity is used only for the preview arc. With its 0.01 s step, each point adds -204 to
		// the vertical velocity.
		this.gravity = new Vector2(0f, -20400f);
		this.trailVelocity = new Vector2(0f,0f);
		this.ball = new Ball(host, null);
		this.ball.setFixedWidth(22f);
	}

	
	public Vector3 getProjected()
	{
		return this.projected;
	}
	
	/**
	 * A thrown ball calls this after passing the basket and then the board. A value below 5 counts
	 * as clean: the combo grows and addShot runs once more. Any other value shows one point and
	 * resets the combo.
	 */
	@Override
	public void onShot(float distance)
	{
		host.basketFront.stateTime = 0f;
		if (!GameStats.teachMode)
			GameScreen.controller.addShot();
		if (distance < 5)
		{						
			host.game.overlay.combo += 1;
			host.game.overlay.onCleanShot();
			GameScreen.controller.addShot();
			Assets.playSound(Assets.shotKongSound);
			GameStats.totalCleanShots++;						
		}
		else
		{
			host.game.overlay.scoreCounter.show(1);
			host.game.overlay.combo = 0;
		}		
	}
	
	@Override
	public void render(float deltaTime, float x, float y) {
		lightSprite.setPosition(this.getX() - Assets.getRegionSize("ballLight").x / 2,
				this.getY() - Assets.getRegionSize("ballLight").y / 2);
		this.lightSprite.render(deltaTime, x ,y);
		if (host.state == GameState.STATE_RUN)
		{
			if (GameStats.teachMode)
			{
				// Because elapsed is an int, each frame's milliseconds are truncated. The scripted
				// touch slides from (600,350) by elapsed/30 on both axes, reaching (700,250) at
				// 3000 ms.
				this.elapsed += deltaTime * 1000;
				this.projected.x = this.baseX + elapsed / this.stepDivisor;
				this.projected.y = this.baseY - elapsed / this.stepDivisor;
				this.handleInput(deltaTime, this.projected);
				// Past about 3 s, a null touch sends handleInput down the release path, throwing
				// with the impulse built so far. The script then restarts.
				if (this.elapsed > 3018)
				{
					this.handleInput(deltaTime, null);
					this.elapsed = 0;
				}
			}
			else
				this.handleInput(deltaTime, null);
		}
		this.ball.setPosition(this.getX(), this.getY());
		this.ball.render(deltaTime, x, y);
		super.render(deltaTime, x, y);		
		trail.update(deltaTime);
	}
	
	public void handleInput(float deltaTime, Vector3 tutorialTouch) {
		Vector3 touch = new Vector3();
		boolean tutorial = (tutorialTouch != null);

		// Check for input, clear points and current impulse. (no drag)
		if (!Gdx.input.isTouched() && tutorial == false) {
			this.ready = true;
			this.dragStart = null;
			trail.points.clear();
			// If current impulse exists, launch ball.
			// The power of the throw depends on the current impulse
			
			this.dragPoint = null;
			// A throw needs an impulse, which exists only after the drag reached two distinct
			// pixel positions, and at least one shot left.
			if (impulse != null && GameScreen.controller.shotsLeft > 0)
			{				
				// Pixel coordinates and the 22 px radius are converted to metres for Box2D.
				Body body = BodyFactory.createCircle(host.world,
						this.getX() / GameScreen.pixelsPerMeter,
	                	this.getY() / GameScreen.pixelsPerMeter,
	                	22 / GameScreen.pixelsPerMeter, false);				
	            final Ball ball = new Ball(host, body);
	            ball.setFixedWidth(22f);
	            body.setUserData(ball);
	            body.applyLinearImpulse(impulse, body.getPosition(), true);
                impulse = null;
                Assets.playSound(Assets.throwSound);
                
                // Teach-mode throws get no listener, so they never score, and they neither use a
                // shot nor move the launch point.
                if (!GameStats.teachMode)
                {
                	ball.setListener(this);
                	Vector2 pos = host.randomPosition();
                	this.setX(pos.x);
                	this.setY(pos.y);		        
                	GameScreen.controller.useShot();
                	host.game.overlay.countThrow();
                }                
			}
		} else {
			// Maps the screen touch into world coordinates. In teach mode this point is computed
			// but then replaced by the scripted one.
			GameScreen2.camera.unproject(touch.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			Vector3 touchPosition = tutorial ? tutorialTouch : touch;
			Vector2 point = new Vector2(touchPosition.x, touchPosition.y);
			
			// Only points at least 10 px inside the 800x480 area count. Leaving that area drops
			// the impulse and the trail but keeps dragStart.
			if (point.x >= 10 && point.x <= 790 && point.y >= 10 && point.y <= 470)
			{
				// Work happens only when the touch reaches a new whole pixel. The first point only
				// fixes dragStart.
				if (this.dragPoint == null || (int)point.x != (int)dragPoint.x || (int)point.y != (int)dragPoint.y)
				{
					if (this.dragPoint != null)
					{
						float x = dragStart.x - point.x;
						float y = dragStart.y - point.y;
						// Pulling back throws forward: dragging from (400,300) to (350,250) gives
						// an impulse of (10,10).
						this.impulse = new Vector2(x * 2 / 10, y * 2 / 10);
					}
					this.dragPoint = point;										
					if (this.dragStart == null)
						this.dragStart = point;					
	                trail.points.clear();
				}				
									
				this.aimTime += deltaTime;
								
				if (trail.points.size() <= 0)
				{
	                Vector2 pos = new Vector2(this.getX(), this.getY());
	                trailVelocity = new Vector2();
	                if (impulse != null )
	                    trailVelocity.add(100f * impulse.x, 100f * impulse.y);
	                                
	                // Simulates trailLength points with a 0.01 s step, updating velocity before
	                // position. With no impulse the arc falls straight down.
	                for (int i = 0; i < TrailRenderer.trailLength; i++)
	                {
	                    TrailPoint tPoint = new TrailPoint();
	                    tPoint.setPosX(pos.x);
	                    tPoint.setPosY(pos.y);
	                    tPoint.setRadius(4f);
	                    trail.points.add(tPoint);
	                    trailVelocity.add(this.gravity.x * 0.01f, this.gravity.y * 0.01f);
	                    pos = new Vector2(pos.x, pos.y);
	                    pos.add(trailVelocity.x * 0.01f, trailVelocity.y * 0.01f);
	                }
				}
			}
			else if (this.impulse != null)
			{
				this.impulse = null;
				this.trail.points.clear();
			}
		}
	}	
	
}
