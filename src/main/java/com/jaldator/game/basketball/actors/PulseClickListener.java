/*
 * Forwards clicks on the pulse button's inner Button to its owner's activate.
 */
package com.jaldator.game.basketball.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PulseClickListener extends ClickListener {
	
	final PulseButton owner;
	
	PulseClickListener(PulseButton owner) {
		this.owner = owner;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		
		owner.activate();
		

    }

}
