/*
 * Popup group that dims the whole virtual screen with translucent black, draws an atlas image, and
 * slides to the centre of an 800x480 area when shown. Call init before show, because show reuses
 * the MoveToAction that init creates. close notifies an optional CloseListener, then hides the
 * panel.
 */
package com.jaldator.game.basketball.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldator.game.basketball.Assets;
import com.jaldator.game.basketball.GameScreen2;

public class PopupPanel extends Group {

	public TextureRegion image;
	public MoveToAction moveAction;

	public OrthographicCamera camera;

	CloseListener closeListener;

	private boolean shown = false;

	public PopupPanel(String region, OrthographicCamera cam) {
		this.image = Assets.atlas.findRegion(region);
		this.camera = cam;
	}

	public static Button createButton(String regionName) {

		final AtlasRegion region = Assets.atlas.findRegion(regionName);
		// Cuts the region into two equal halves side by side: the left half is the button's up
		// image and the right half its down image.
		TextureRegion[][] split = region.split(region.getRegionWidth() / 2, region.getRegionHeight());

		Button btn = new Button(
				new TextureRegionDrawable(split[0][0]),
				new TextureRegionDrawable(split[0][1]));

		return btn;
	}

	public void init() {
		this.moveAction = new MoveToAction();
		moveAction.setDuration(0.2f); 
		setZIndex(10);
		setVisible(false);
	}

	public void setCloseListener(CloseListener listener) {
		closeListener = listener;
	}

	public void show() {
		setVisible(true);
		addAction(moveAction);
		moveAction.setDuration(0.2f);
		// Centres the image, with integer division done before the float conversion; e.g. a
		// 400x200 image gives destX 200 and destY 140.
		float destX = (800 - image.getRegionWidth()) / 2;
		float destY = (480 - image.getRegionHeight()) / 2;
		moveAction.setPosition(destX, destY);
		// Restarting lets the same action run again on every later show, after it has already
		// finished once.
		moveAction.restart();
	}

	public void close() {
		if (closeListener != null) {
			closeListener.onClose(this);
		}
		setVisible(false);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		if (image != null) {		
			batch.end();
			batch.begin();		

			batch.enableBlending();
			// 30% opaque black for the dimming overlay, then reset to white so the panel image is
			// drawn untinted.
			batch.setColor(0, 0, 0, 0.3f);
			batch.draw(Assets.blackRegion, 0, 0, GameScreen2.virtualWidth, GameScreen2.virtualHeight);
			batch.setColor(1, 1, 1, 1);

			batch.draw(image, getX(), getY());
		}
		super.draw(batch, parentAlpha);
	}
}
