/*
 * Runs the box2d court. The constructor builds a world with gravity, three boxes for a floor and
 * two side walls, the backboard, the ball and the front rim sprite, and stores a new
 * GameController in the static controller field that other classes read. Each update draws the
 * background and backboard, moves every body's sprite to its body and draws it, destroys queued
 * bodies, steps the physics, then draws the ball and rim. Pixel positions become box2d metres by
 * dividing by pixelsPerMeter.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.jaldator.game.basketball.actors.SpriteWidget;
import com.jaldator.game.basketball.gameplay.BallContactListener;
import com.jaldator.game.basketball.gameplay.BallController;
import com.jaldator.game.basketball.gameplay.BodyActor;
import com.jaldator.game.basketball.gameplay.BodyFactory;
import com.jaldator.game.basketball.gameplay.BodyKind;
import com.jaldator.game.basketball.hud.MissionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameScreen {
	
	public static GameController controller;
	
	/**
	 * Pixels per box2d metre; e.g. the floor's top edge at 40 pixels is 1.25 metres.
	 */
	public static float pixelsPerMeter = 32.0f;
	private final boolean enabled = true;
	
	public OrthographicCamera camera;
	float time = 0.0f;
    
    /**
     * Bodies queued for removal; update destroys them before the world step, since box2d does not
     * allow destroying bodies while it is stepping.
     */
    public List bodiesToDestroy;
    public BallContactListener contactListener;
    
    public GameState state;
    public BallController ball;
    public int count;
    private int timer;
    private int maxCount;
    /**
     * Lower bounds for randomPosition in pixels.
     */
    private final int minX = 292;
    private final int minY = 100;
    public MissionManager missionManager;
    
    public GameScreen2 game;
    
    public List balls;
    
    private TextureRegion basketAfterRegion;
    
	public SpriteBatch batch;
    public World world;
    public List bodies;
    public List pendingBodies;
    
    public ShapeData backBoard;
    public SpriteWidget basketFront;

    public GameScreen(GameScreen2 game, final SpriteBatch batch){
    	
    	bodiesToDestroy = new ArrayList<Body>();
    	contactListener = new BallContactListener();
    	state = GameState.STATE_RUN;
    	count = 0;
    	
    	timer = 0;
    	maxCount = 25;
    	
    	missionManager = new MissionManager();
    	
    	this.game = game;
    	// Replaced every time a GameScreen is built; the other classes here reach the game through
    	// this static field.
    	GameScreen.controller = new GameController(this);
        camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
    	this.batch = new SpriteBatch();
    	bodies = new ArrayList<Body>();
    	pendingBodies = new ArrayList<Body>();
    	
    	balls = new ArrayList<BallController>();
    	
    	// Create the world with some gravity and allow bodies to sleep
        this.world = new World(new Vector2(0, -30), true);
        
        basketAfterRegion = Assets.atlas.findRegion("basketAfter");
		
        this.world.setContactListener(contactListener);
		
		ball = new BallController(GameScreen.this);
		ball.setFixedWidth(30);
		ball.setX(540);
		ball.setY(300);
		
		// platform
	    Rectangle rectangle = new Rectangle(0, 10, 800, 30);
	    // createBox gets the corner coordinates in metres: the floor rectangle (0, 10, 800, 30)
	    // becomes (0, 0.3125) to (25, 1.25).
	    Body body = BodyFactory.createBox(this.world, rectangle.getX()/GameScreen.pixelsPerMeter, rectangle.getY()/GameScreen.pixelsPerMeter,
	    		(rectangle.getX()+rectangle.getWidth())/GameScreen.pixelsPerMeter, (rectangle.getY()+rectangle.getHeight())/GameScreen.pixelsPerMeter, 0, 0.3f);
	    BodyActor actor = new BodyActor(this, BodyKind.KIND_RECT, "wall", body);
	    actor.setFixedWidth(800);
	    actor.setFixedHeight(30);
	    body.setUserData(actor);
	    
	    // right
	    rectangle = new Rectangle(800, 0, 30, 480);
	    // The right box spans x 800 to 830, just past the visible width; the left box mirrors it
	    // from -30 to 0.
	    body = BodyFactory.createBox(this.world, rectangle.getX()/GameScreen.pixelsPerMeter, rectangle.getY()/GameScreen.pixelsPerMeter,
	    		(rectangle.getX()+rectangle.getWidth())/GameScreen.pixelsPerMeter, (rectangle.getY()+rectangle.getHeight())/GameScreen.pixelsPerMeter, 0, 0.3f);
	    actor = new BodyActor(this, BodyKind.KIND_RECT, "wall", body);
	    actor.setFixedWidth(800);
	    actor.setFixedHeight(30);
	    body.setUserData(actor);
	    
	    // left
	    rectangle = new Rectangle(-30, 0, 30, 480);
	    body = BodyFactory.createBox(this.world, rectangle.getX()/GameScreen.pixelsPerMeter, rectangle.getY()/GameScreen.pixelsPerMeter,
	    		(rectangle.getX()+rectangle.getWidth())/GameScreen.pixelsPerMeter, (rectangle.getY()+rectangle.getHeight())/GameScreen.pixelsPerMeter, 0, 0.3f);
	    actor = new BodyActor(this, BodyKind.KIND_RECT, "wall", body);
	    actor.setFixedWidth(800);
	    actor.setFixedHeight(30);
	    body.setUserData(actor);
	    
	    backBoard = new ShapeData(this);
	    
	    basketFront = new SpriteWidget(this);
	    basketFront.setAnimation("basketFront", false, false);
	    // The rim front is placed from the basketAfter region's height, so it lines up with the
	    // rim back drawn in drawBackground.
	    basketFront.setPosition(129.45f, 281.7f - Assets.getRegionSize("basketAfter").y);
    }
    
	/**
	 * Drawing order matters here: background and backboard first, then the body sprites, the ball,
	 * and the rim front last so it covers what is behind it.
	 */
	public void update(float dt){
		
		// update camera
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		drawBackground();
		batch.begin();
        batch.enableBlending();
        batch.disableBlending();
        batch.end();
		
		// render backboard
		backBoard.render(dt, 0, 0);
		
    	// sync body sprites with the physics world and render them
    	Array<Body> bodyArray = new Array<Body>();
    	world.getBodies(bodyArray);
    	Iterator<Body> i = bodyArray.iterator();
        while(i.hasNext()){
        	Body b = i.next();
        	// Only SpriteWidget user data is drawn here; the backboard is a ShapeData and is
        	// skipped because it was already drawn.
        	if (b.getUserData() instanceof SpriteWidget) {
				SpriteWidget sd = (SpriteWidget)b.getUserData();              
	            // the backboard is rendered separately above
	            if (sd != null && !(sd instanceof ShapeData))
	            {
	                //update the actor position and rotation based on Box2d body
	                Vector2 position = b.getPosition();
	                // Body positions are in metres, so they are multiplied back to pixels, and the
	                // angle is turned from radians into degrees.
	                sd.setX(position.x*pixelsPerMeter);
	                sd.setY(position.y*pixelsPerMeter);
		            sd.setRotation((float) (b.getAngle() * 180 /Math.PI));
	                sd.render(dt, 0, 0);
	            }
	        }
        }
        
        for (Iterator iter = bodiesToDestroy.iterator(); iter.hasNext();) {
        	// Each queued body must carry a BodyActor as user data, or this cast throws.
        	Body body = (Body) iter.next();
        	((BodyActor) body.getUserData()).dispose();
        	world.destroyBody(body);
		}
        // Cleared so that a body is never destroyed twice.
        bodiesToDestroy.clear();
        
        batch.begin();
        batch.enableBlending();
        batch.disableBlending();
        batch.end();
        
        timer = (int) (timer + (dt * 1000));
        timer = 0;
        
    	// tell the world to simulate the physics of the objects
        world.step(dt, 5, 5);
        
        // The ball is drawn only while running, with no round banner on screen and roundThrows not
        // equal to 10.
        if(state == GameState.STATE_RUN && !game.overlay.roundBanner.isVisible() && game.overlay.roundThrows != 10)
    		ball.render(dt, 0, 0);
        
        basketFront.render(dt, 0, 0);
	}
    
    public void onTouch(Vector2 point){
    	
    }
    
    /**
     * Assigns only when the state changes; GameHud and ResumeListener write the state field
     * directly instead.
     */
    public void setState(GameState state){
    	if(state != this.state){
    		this.state = state;
    		switch (this.state) {
			case STATE_RUN:
				break;
			case STATE_OVER:
				break;
			case STATE_PASS:
				break;
			case STATE_PAUSE:
				break;
			}
    	}
    }
    
    /**
     * Math.random() is in [0, 1), so x falls in [292, 742) and y in [100, 400) pixels.
     */
    public Vector2 randomPosition(){
    	Vector2 position = new Vector2(300, 300);
    	position.x = (float) (minX + 450*Math.random());
    	position.y = (float) (minY + 300*Math.random());
    	return position;
    }
    
    /**
     * The opaque background is drawn without blending, and the rim back is then drawn with
     * blending at an offset from the backboard.
     */
    public void drawBackground() {
		batch.disableBlending();
		batch.begin();
		batch.draw(Assets.backRegions[controller.backgroundIndex], 0, 0, 800,
				480);
		batch.end();
		
		batch.enableBlending();
		batch.begin();
		batch.draw(basketAfterRegion, backBoard.getX()+129.6f, backBoard.getY()+295.45f-basketAfterRegion.getRegionHeight());
		batch.end();
	}
}
