/*
 * Shows a splash image for three seconds and then swaps to the menu screen. Asset and stats
 * loading starts after the first second. The platform bridge is told to load on construction and
 * to finish when loading starts.
 */
package com.jaldator.game.basketball.gameplay;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.jaldator.game.basketball.Assets;
import com.jaldator.game.basketball.GameStats;
import com.jaldator.game.basketball.Hud;
import com.jaldator.game.basketball.MenuScreen;
import com.jaldator.game.basketball.ScreenSwitcher;

public class LoadingScreen implements Screen {

	OrthographicCamera camera;
	Vector3 scratch;
	SpriteBatch batch;
	private float elapsed = 0f;
	private boolean switched = false;
	private Game game;
	private Texture splash;
	private TextureRegion splashRegion;
	
	public LoadingScreen(Game game) {
		this.game = game;
		// An 800x480 camera centred at (400,240) makes world units match the splash's pixel
		// layout.
		this.camera = new OrthographicCamera(800,480);
		this.camera.position.set(800 / 2, 480 / 2, 0);
		this.scratch = new Vector3();
		this.batch = new SpriteBatch();
		this.splash = Assets.loadTexture("data/load.jpg");
		this.splash.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// Takes a 1024x512 region from the texture's top-left corner and draws it at the origin.
		this.splashRegion = new TextureRegion(splash, 1024, 512);
		((Hud)this.game).bridge.load();
	}
	
	public void drawFrame(float deltaTime) 
	{		
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
	
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		// The splash is opaque, so blending is switched off for the draw.
		batch.disableBlending();

		batch.begin();
		batch.draw(splashRegion, 0, 0);		      
		batch.end();
		
		this.elapsed += deltaTime;
		
		// This runs on every frame after the first second until Assets.loaded reports true.
		if (this.elapsed > 1f && Assets.loaded == false)
		{
			((Hud)this.game).bridge.finish();
			GameStats.load();
			Assets.load();
		}
				
		// The switched flag keeps the three-second hand-off from running again on later frames.
		if (this.elapsed > 3f && this.switched == false)
		{
			this.splash.dispose();
			ScreenSwitcher.switchScreen(this.game, this,  new MenuScreen(this.game));
			this.switched = true;
		}
		
		gl.glDisable(GL20.GL_BLEND);
	}

	@Override
	public void render(float delta) {
		this.drawFrame(delta);
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		this.splash.dispose();
		this.batch.dispose();
	}	

}
