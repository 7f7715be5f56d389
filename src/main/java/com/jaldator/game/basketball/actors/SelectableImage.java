/*
 * Toggle image that polls touch input on its own during each render. While a touch lies inside the
 * normal image's box, the image is drawn at 1.2 scale. When the touch ends, the last stored touch
 * point is tested again. If it is still inside, a sound plays, the state flips, and the listener
 * gets 2 on selecting or 1 on returning to default. The selected image shows whenever the state is
 * not default.
 */
package com.jaldator.game.basketball.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.jaldator.game.basketball.Assets;
import com.jaldator.game.basketball.HitTest;

public class SelectableImage extends SpriteWidget {

	public ToggleState state = ToggleState.STATE_DEFAULT;

	public TextureRegion normalRegion;
	public TextureRegion selectedRegion;


	private SelectionListener selectListener;
	
	private boolean pressed = false;
	private float pressScale = 1.2f;
	
	/**
	 * Last touch position in camera space, kept across frames so the release test can use where
	 * the finger was before it lifted.
	 */
	private Vector3 touchPoint = new Vector3();

	public SelectableImage(OrthographicCamera camera, String normalImg, String selectedImg) {
		super(camera);
		normalRegion = Assets.atlas.findRegion(normalImg);
		selectedRegion = Assets.atlas.findRegion(selectedImg);
		regionName = normalImg;
	}

	@Override
	public void render(float delta, float offsetX, float offsetY) {

		batch.begin();
		batch.setProjectionMatrix(camera.combined);

		// Both images scale around their own centre, because the origin is half the region size.
		if (pressed) {
			if (state == ToggleState.STATE_DEFAULT) {
	
				batch.draw(normalRegion,
						getX() + offsetX,
						getY() + offsetY,
						normalRegion.getRegionWidth() / 2,
						normalRegion.getRegionHeight() / 2,
						normalRegion.getRegionWidth(),
						normalRegion.getRegionHeight(),
						pressScale, pressScale,
						0);
			} else {
				
				batch.draw(selectedRegion,
						getX() + offsetX,
						getY() + offsetY,
						selectedRegion.getRegionWidth() / 2,
						selectedRegion.getRegionHeight() / 2,
						selectedRegion.getRegionWidth(),
						selectedRegion.getRegionHeight(),
						pressScale, pressScale,
						0);
			}
		} else {

			if (state == ToggleState.STATE_DEFAULT) {
				batch.draw(normalRegion,
						getX() + offsetX,
						getY() + offsetY,
						normalRegion.getRegionWidth() / 2,
						normalRegion.getRegionHeight() / 2,
						normalRegion.getRegionWidth(),
						normalRegion.getRegionHeight(),
						1,1,
						0);
			} else {
				batch.draw(selectedRegion,
						getX() + offsetX,
						getY() + offsetY,
						selectedRegion.getRegionWidth() / 2,
						selectedRegion.getRegionHeight() / 2,
						selectedRegion.getRegionWidth(),
						selectedRegion.getRegionHeight(),
						1,1,
						0);
			}
		}
		batch.end();

		if (!Gdx.input.isTouched()) {
			if (pressed) {
				
				// The hit box always uses the normal image's size, even in the selected state.
				Rectangle box = new Rectangle(getX() + offsetX, getY() + offsetY, normalRegion.getRegionWidth(), normalRegion.getRegionHeight());
				// Cleared before the hit test, so releasing outside the box cancels the press
				// without toggling.
				pressed = false;
				if (HitTest.contains(box, touchPoint.x, touchPoint.y)) {
					Assets.playSound(Assets.buttonSound);
					if (state == ToggleState.STATE_DEFAULT) {
						state = ToggleState.STATE_SELETE;
						if (selectListener != null) {
							selectListener.onSelect(this, 2);
						}
					} else {
						state = ToggleState.STATE_DEFAULT;
						if (selectListener != null) {
							selectListener.onSelect(this, 1);
						}
					}
				}
			}
		} else {
			// Input coordinates are y-down screen pixels; unproject converts them into the camera
			// space that the box uses.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));			
			Rectangle box = new Rectangle(getX() + offsetX, getY() + offsetY, normalRegion.getRegionWidth(), normalRegion.getRegionHeight());			
			if (HitTest.contains(box, touchPoint.x, touchPoint.y)) {
				pressed = true;				
			}
		}
	}
	
	
	public void setSelectListener(SelectionListener listener) {
		selectListener = listener;
	}

	public void setState(ToggleState state) {
		this.state = state;
	}

}
