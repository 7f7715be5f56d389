/*
 * Places a basket rack: two static Box2D bodies, basket and board, loaded from the shape file
 * data/ballPhic, plus the rack image drawn at the widget's position. The widget keeps its position
 * in pixels and the bodies keep theirs in meters, and setPosition moves both, converting with
 * GameScreen.pixelsPerMeter. The getters return the basket and board points in pixels.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.jaldator.game.basketball.actors.SpriteWidget;

public class ShapeData extends SpriteWidget
{
    private static final Vector2 basketOffset = new Vector2(164.0F, 293.0F);
    private static final Vector2 boardOffset = new Vector2(164.0F, 258.0F);
    private Body basketBody;
    private Body boardBody;
    /**
     * This region is read in the field initializer, so Assets.load() must have run before
     * construction.
     */
    private TextureRegion rackRegion = Assets.atlas.findRegion("ballRack");

    public ShapeData(GameScreen screen)
    {
        super(screen);
        BodyLoader loader = new BodyLoader(Gdx.files.internal("data/ballPhic"));
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.StaticBody;
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 0.0F;
        fixtureDef.friction = 0.5F;
        fixtureDef.restitution = 0.3F;
        basketBody = screen.world.createBody(bodyDef);
        // The shapes are scaled to 196 pixels expressed in meters. The user data string tags each
        // body, so code that gets a body can tell basket from board.
        loader.attachFixture(basketBody, "basket", fixtureDef, 196.0F / GameScreen.pixelsPerMeter);
        basketBody.setUserData("basket");
        boardBody = screen.world.createBody(bodyDef);
        loader.attachFixture(boardBody, "board", fixtureDef, 196.0F / GameScreen.pixelsPerMeter);
        boardBody.setUserData("board");
    }

    public Vector2 getBasketPosition()
    {
        // Fixed pixel offsets from the widget position: a rack at (100, 50) puts the basket at
        // (264, 343).
        return new Vector2(basketOffset.x + getX(), basketOffset.y + getY());
    }

    @Override
    public void render(float delta, float offsetX, float offsetY)
    {
        batch.begin();
        batch.enableBlending();
        batch.setProjectionMatrix(GameScreen2.camera.combined);
        batch.draw(rackRegion, getX() + offsetX, getY() + offsetY);
        batch.end();
        basketBody.getPosition();
    }

    public Vector2 getBoardPosition()
    {
        return new Vector2(boardOffset.x + getX(), boardOffset.y + getY());
    }

    @Override
    public void setPosition(float x, float y)
    {
        setX(x);
        setY(y);
        // Both bodies take the widget origin divided by pixelsPerMeter, with zero rotation.
        basketBody.setTransform(getX() / GameScreen.pixelsPerMeter, getY() / GameScreen.pixelsPerMeter, 0.0F);
        boardBody.setTransform(getX() / GameScreen.pixelsPerMeter, getY() / GameScreen.pixelsPerMeter, 0.0F);
    }
}
