/*
 * Image button inside a transformable Table so it can scale. After startPulse, render queues
 * alternating 1.5-second scales to 1.1 and 0.9 whenever the table is idle; pressing shrinks it to
 * 0.8 and releasing returns it to 1. Clicks reach activate, which passes this button's index to
 * the SelectionListener, and the table follows the widget position plus the render offset.
 */
package com.jaldator.game.basketball.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldator.game.basketball.Assets;

public class PulseButton extends SpriteWidget {
	
	public Button button;
	public Table table;
	
	private SelectionListener listener;
	int index = 0;
	
	private boolean pulsing = false;
	private boolean growing = true;
	private boolean shrunk = true;
	
	public PulseButton(OrthographicCamera camera, String imageName, int index) {
		super(camera);
		
		TextureRegionDrawable drawable = new TextureRegionDrawable(Assets.atlas.findRegion(imageName));
		this.index = index;
		button = new Button(drawable);
		button.addListener(new PulseClickListener(this));
		
		table = new Table();
		table.add(button);
		// Without transform the table would ignore the scale actions that render adds.
		table.setTransform(true);
	
	}
	
	public void activate() {
	
		if (listener != null) {
			listener.onSelect(this, index);
		}
	}
		
	@Override
	public void render(float delta, float dx, float dy) {
		
		
		// The next pulse is queued only after the previous scale action has finished, so pulses
		// alternate instead of stacking.
		if (pulsing && table.getActions().size == 0) {
	
			if (growing) {
					
				
				ScaleToAction scaleAction = new ScaleToAction();
				scaleAction.setScale(1.1f);
				scaleAction.setDuration(1.5f);
				table.addAction(scaleAction);
				growing = false;
				
			} else {
				
				
				ScaleToAction scaleAction = new ScaleToAction();
				scaleAction.setScale(0.9f);
				scaleAction.setDuration(1.5f);
				table.addAction(scaleAction);
				growing = true;
				
			}
		}

		if (!button.isPressed()) {
			if (shrunk && button.getActions().size == 0) {
				ScaleToAction scaleAction = new ScaleToAction();
				scaleAction.setScale(1);
				scaleAction.setDuration(0.3f);
				table.addAction(scaleAction);
				shrunk = false;		
			}

		} else {
			// shrunk lets each press or release add only one scale action per change.
			if (!shrunk) {
				ScaleToAction scaleAction = new ScaleToAction();
				scaleAction.setScale(0.8f);
				scaleAction.setDuration(0.3f);
				table.addAction(scaleAction);
				shrunk = true;
			}
		}

		
	
		table.setX(getX() + dx);
		table.setY(getY() + dy);	


	}
	
	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}
	
	public void startPulse() {
		pulsing = true;		
	}
	
	
	@Override
	public void setPosition(float x, float y)
	{
		// Shifts x by half the button width and flips y against a height of 480; e.g. y 100 on a
		// 60-high button gives 480 - 30 - 100 = 350.
		x = x + button.getWidth() / 2;
		y = 480 - button.getHeight() / 2 - y;
			
		super.setPosition(x, y);
		
		table.setPosition(x, y);
	}
	
	

}
