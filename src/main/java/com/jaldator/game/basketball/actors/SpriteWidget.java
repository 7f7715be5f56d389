/*
 * Base widget on libGDX Sprite that draws with its own SpriteBatch, using a frame animation or a
 * single atlas region, then renders child widgets offset by its position and given its alpha. Size
 * comes from fixed values when set, otherwise from the atlas size of the region or lookup name.
 * The default render delegates to renderSprite, and subclasses override render to draw in their
 * own way.
 */
package com.jaldator.game.basketball.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jaldator.game.basketball.Assets;
import com.jaldator.game.basketball.GameScreen;
import com.jaldator.game.basketball.GameScreen2;
import com.jaldator.game.basketball.gameplay.FrameAnimation;

import java.util.ArrayList;
import java.util.List;

public class SpriteWidget extends Sprite {

    public OrthographicCamera camera;
    public SpriteBatch batch;
    protected GameScreen host;
    private AtlasRegion region;
    public float alpha = 1.0f;
    private String lookupName = null;
    public FrameAnimation animation;
    /**
     * Animation clock in seconds; it starts at 300 unless setAnimation resets it to 0.
     */
    public float stateTime = 300f;
    public float fixedWidth;
    public float fixedHeight;
    private float pad = 0;
    private int flags = 0;
    /**
     * Raw list that renderSprite casts element by element to SpriteWidget.
     */
    protected List children = new ArrayList();
    boolean active = false;
    private boolean looping = true;
    public String regionName;

    public SpriteWidget(GameScreen host) {
        this.host = host;
        this.camera = host.camera;
        this.animation = null;
        batch = new SpriteBatch();
    }

    public SpriteWidget(OrthographicCamera camera) {
        this.camera = camera;
        children = new ArrayList();
        this.animation = null;

        batch = new SpriteBatch();
    }

    public void render(float delta, float dx, float dy) {
        renderSprite(delta, dx, dy);
    }

    public void setRegion(String regionName) {
        region = Assets.atlas.findRegion(regionName);
        this.lookupName = "ballLight";
        this.regionName = regionName;
    }

    public void setAnimation(String lookupName, boolean looping, boolean resetTimer) {
        // Frames advance every 0.083 seconds, about 12 per second, and are taken from all atlas
        // regions with the given name.
        animation = new FrameAnimation(0.083f, Assets.atlas.findRegions(lookupName));
        this.lookupName = lookupName;
        this.looping = looping;
        if (resetTimer) {
            stateTime = 0;
        }
    }

    public void setFixedWidth(float fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public void setFixedHeight(float fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public void renderSprite(float delta, float dx, float dy) {

        stateTime += delta;

        batch.begin();
        batch.enableBlending();

        batch.setColor(1, 1, 1, alpha);

        // Without a camera of its own, the widget uses the shared GameScreen2 camera.
        if (camera != null) {
            batch.setProjectionMatrix(camera.combined);
        } else {
            batch.setProjectionMatrix(GameScreen2.camera.combined);
        }

        // An animation takes precedence over a static region; with neither set nothing is drawn
        // here, but children still render.
        if (animation != null) {
            batch.draw(animation.getDirectedKeyFrame(stateTime, looping),
                    getX() + dx,
                    getY() + dy,
                    getWidth() / 2f,
                    getHeight() / 2f,
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        } else if (region != null) {
            batch.draw(region,
                    getX() + dx,
                    getY() + dy,
                    getWidth() / 2f,
                    getHeight() / 2f,
                    getWidth(),
                    getHeight(),
                    getScaleX(),
                    getScaleY(),
                    getRotation());
        }

        batch.disableBlending();
        batch.end();


        // Children inherit this alpha and are placed relative to this widget's offset position, so
        // offsets add up through nesting.
        for (SpriteWidget child : (List<SpriteWidget>) children) {
            child.alpha = this.alpha;
            child.render(delta, getX() + dx, getY() + dy);
        }
    }

    @Override
    public Rectangle getBoundingRectangle() {
        Rectangle r = new Rectangle();
        r.setX(getX());
        r.setY(getY());
        r.setWidth(getWidth());
        r.setHeight(getHeight());
        return r;
    }

    @Override
    public float getHeight() {
        // Order of choice: fixedHeight if its integer part is non-zero, otherwise the regionName
        // size, otherwise the lookupName size; e.g. a fixedHeight of 0.5 truncates to 0 and falls
        // through.
        return (((int) fixedHeight != 0) ? fixedHeight
                : (regionName != null) ? Assets.getRegionSize(regionName).y
                : (lookupName != null) ? Assets.getRegionSize(lookupName).y
                : fixedHeight);
    }

    @Override
    public float getWidth() {
        return (((int) fixedWidth != 0) ? fixedWidth
                : (regionName != null) ? Assets.getRegionSize(regionName).x
                : (lookupName != null) ? Assets.getRegionSize(lookupName).x
                : 0);

    }
}
