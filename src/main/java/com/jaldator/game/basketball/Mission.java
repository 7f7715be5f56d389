/*
 * Shows a self-scrolling about page on an 800x480 camera and stretch viewport until back is
 * pressed. Each frame draws the background with the batch, then the stage holding a scroll pane
 * around the about image, then top and bottom strips over it, and finally moves the scroll
 * position on. The stage takes input from construction on, so the scroll pane can also be dragged.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Mission implements Screen
{
    private Game game;
    public OrthographicCamera camera;
    public SpriteBatch batch;
    private TextureRegion aboutRegion;
    private Image aboutImage;
    private TextureRegion backRegion;
    private TextureRegion topRegion;
    private TextureRegion bottomRegion;
    private ScrollPane scrollPane;
    private Stage stage;

    public Mission(Game game)
    {
        this.game = game;
        // Centering the camera at (400, 240) puts (0, 0) at the bottom-left of the 800x480 view.
        camera = new OrthographicCamera(800.0F, 480.0F);
        camera.position.set(400.0F, 240.0F, 0.0F);
        batch = new SpriteBatch();
        aboutRegion = Assets.atlas.findRegion("about");
        aboutImage = new Image(aboutRegion);
        backRegion = Assets.atlas.findRegion("about_back");
        topRegion = Assets.atlas.findRegion("about_up");
        bottomRegion = Assets.atlas.findRegion("about_up");
        scrollPane = new ScrollPane(aboutImage);
        scrollPane.setX(2.0F);
        scrollPane.setWidth(800.0F);
        scrollPane.setHeight(480.0F);
        stage = new Stage(new StretchViewport(800.0F, 480.0F));
        Gdx.input.setInputProcessor(stage);
        stage.addActor(scrollPane);
    }

    @Override
    public void dispose()
    {
        stage.dispose();
        batch.dispose();
    }

    @Override
    public void hide() {}

    @Override
    public void pause() {}

    @Override
    public void render(float delta)
    {
        GL20 gl = Gdx.gl;
        gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.setProjectionMatrix(camera.combined);
        camera.update();
        batch.draw(backRegion, 0.0F, 0.0F);
        batch.end();
        stage.act();
        stage.draw();
        // The batch is reopened after the stage draws, so the strips cover the scrolling content.
        batch.begin();
        batch.draw(topRegion, 168.0F, 480.0F - topRegion.getRegionHeight());
        batch.draw(bottomRegion, 168.0F, 0.0F);
        batch.end();
        // Adds 0.2 per frame whatever the delta, so scroll speed follows the frame rate: 12 units
        // a second at 60 frames.
        scrollPane.setScrollY(0.2F + scrollPane.getScrollY());

        if (MenuScreen.isBackPressed())
        {
            // The menu becomes current first, so this screen is released only after it stops being
            // shown.
            game.setScreen(new MenuScreen(game));
            dispose();
        }
    }

    @Override
    public void resize(int width, int height) {}

    @Override
    public void resume() {}

    @Override
    public void show() {}
}
