/*
 * A full-screen flash. Four mirrored copies of the "broad" sprite are drawn in the corners, and a
 * hand icon switches between "hand" and "handno" every blinkInterval milliseconds. play() resets
 * the elapsed timer, makes the group visible and queues a sequence that blinks the group's alpha
 * on twice. The blink and elapsed timers advance only inside draw() and are counted from frame
 * delta time. The group hides itself once elapsed passes 2000 ms. Because scene2d does not draw
 * hidden actors, the timers stop while the group is hidden.
 */
package com.jaldator.game.basketball.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.jaldator.game.basketball.GameScreen2;
import com.jaldator.game.basketball.actors.SpriteWidget;

public class BroadHandEffect extends Group{
	private SpriteWidget broad;
	private SpriteWidget hand;
	private SpriteWidget handNo;

	/**
	 * Milliseconds since the hand last switched. play() does not reset this or blinkOn, so the
	 * blink phase carries over from the previous run.
	 */
	private int frame = 0;
	private int blinkInterval = 200;
	private boolean blinkOn = true;
	private int elapsed = 0;
	
	public BroadHandEffect(){
		broad = new SpriteWidget(GameScreen2.camera);
		broad.setRegion("broad");
		
		hand = new SpriteWidget(GameScreen2.camera);
		hand.setRegion("hand");
		
		handNo = new SpriteWidget(GameScreen2.camera);
		handNo.setRegion("handno");
		
	}
	
	public void reset(){
		this.setVisible(false);
		this.setPosition(100, 100);
	}
	
	public void play(){	
		this.setPosition(0, 0);
		this.setColor(1, 1, 1, 0);
		this.setScale(1, 1);
	
		// The sequence is: fade in 0.2 s, hold 0.2 s, fade out 0.1 s, fade in 0.2 s, hold 0.2 s,
		// fade out 0.1 s. That is 1.0 s in total, ending at alpha 0.01.
		SequenceAction action = new SequenceAction();
		
		AlphaAction alpha = new AlphaAction();
		alpha.setDuration(0.2f);
		alpha.setAlpha(1f);
		action.addAction(alpha);
		
		DelayAction delay = new DelayAction();
		delay.setDuration(0.2f);
		action.addAction(delay);
		
		alpha = new AlphaAction();
		alpha.setDuration(0.1f);
		alpha.setAlpha(0.01f);
		action.addAction(alpha);
		
		alpha = new AlphaAction();
		alpha.setDuration(0.2f);
		alpha.setAlpha(1f);
		action.addAction(alpha);
		
		delay = new DelayAction();
		delay.setDuration(0.2f);
		action.addAction(delay);
		
		alpha = new AlphaAction();
		alpha.setDuration(0.1f);
		alpha.setAlpha(0.01f);
		action.addAction(alpha);
	
		this.addAction(action);
	
		this.setVisible(true);
		this.setColor(1, 1, 1, 0);
	
		elapsed = 0;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha){
		float alpha = this.getColor().a;
		float scaleX = this.getScaleX();
		float scaleY = this.getScaleY();
		
		broad.alpha = alpha;
		broad.setScale(scaleX, scaleY);
		
		// one mirrored corner piece per screen corner
		broad.setScale(1);
		// The unflipped copy goes at the top left, 8 units in from the left and at y 480 - 8 - 86.
		// Negative Y scale flips a copy to the bottom, and negative X scale mirrors a copy to x
		// 692 on the right side.
		broad.render(0, getX() + 8, 480 + getY() - 8 - 86);
		
		broad.setScale(1, -1);
		broad.render(0, getX() + 8, getY() + 8);
		
		broad.setScale(-1, 1);
		broad.render(0, 692 + getX(), 480 + getY() - 8 - 86);
		
		
		broad.setScale(-1, -1);
		broad.render(0, 692 + getX(), getY() + 8);
		
		if (blinkOn) {
			// The compound assignment truncates the sum to an int on every frame. At 60 fps (about
			// 16.67 ms per frame) frame goes 16, 32, 48 and so on, so it first passes 200 on the
			// 13th frame, at 208.
			frame += Gdx.graphics.getDeltaTime() * 1000;
			elapsed += Gdx.graphics.getDeltaTime() * 1000;
			if (frame > blinkInterval) {
				blinkOn = false;
				frame = 0;
			}
		} else {
			frame += Gdx.graphics.getDeltaTime() * 1000;
			elapsed += Gdx.graphics.getDeltaTime() * 1000;
			if (frame > blinkInterval) {
				blinkOn = true;
				frame = 0;
			}
		}
		
		// elapsed keeps counting through both blink phases, so the hand switches about ten times
		// before the group hides.
		if(elapsed > 2000){
			this.setVisible(false);
		}
		if(isVisible()){
			if(blinkOn)
				hand.render(0, 313, 199);
			else handNo.render(0, 313, 199);
		}
		
		// The group is also hidden if any queued action no longer has an actor.
		for(Action action : this.getActions()){
			if(action.getActor() == null){
				this.setVisible(false);
			}
		}
	}
}
