/*
 * A scene2d group that pops up the "back nice" sprite with a number beside it. show() sets the
 * number, places the group at (123, 226) and queues two actions on it: a rise, and a sequence that
 * grows, holds and fades. draw() copies the group's alpha and scale onto both widgets each frame,
 * then hides the group once no actions are left. reset() hides it and parks it at (100, 100).
 */
package com.jaldator.game.basketball.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.jaldator.game.basketball.GameScreen2;
import com.jaldator.game.basketball.actors.ScoreDisplay;
import com.jaldator.game.basketball.actors.SpriteWidget;

public class BackNiceEffect extends Group{
	private ScoreDisplay effect = null;
	private SpriteWidget label = null;
	
	public BackNiceEffect(){
		label = new SpriteWidget(GameScreen2.camera);
		label.setRegion("back nice");
		effect = new ScoreDisplay(GameScreen2.camera, 0, 2);
	}
	
	public void reset(){
		this.setVisible(false);
		this.setPosition(100, 100);
	}
	
	public void show(int value){
		effect.setValue(value);
		this.setPosition(123, 226);
		this.setScale(0.01f,0.01f);
		this.setColor(1, 1, 1, 1);
			
		// The sequence grows from scale 0.01 to 1 over 0.2 s, holds for 0.5 s, then fades to alpha
		// 0.01 over 0.5 s, so the whole effect takes 1.2 s.
		SequenceAction seq = new SequenceAction();
		
		ScaleToAction a = new ScaleToAction();
		a.setDuration(0.2f);
		a.setScale(1, 1);
		a.restart();
		seq.addAction(a);
		
		DelayAction delay = new DelayAction();
		delay.setDuration(0.5f);
		seq.addAction(delay);
		
		AlphaAction alpha = new AlphaAction();
		alpha.setDuration(0.5f);
		alpha.setAlpha(0.01f);
		seq.addAction(alpha);
		
		// the upward move runs alongside the sequence
		MoveToAction action = new MoveToAction();
		action.setDuration(0.2f);
		// The target is read after the setPosition call in this method, so the rise always ends at
		// (123, 276). It finishes at the same moment as the scale-up.
		action.setPosition(this.getX(), this.getY() + 50);
		this.addAction(action);
		
		this.addAction(seq);
		
		setVisible(true);
		setColor(1, 1, 1, 1);	
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha){
		float alpha = this.getColor().a;
		float scaleX = this.getScaleX();
		float scaleY = this.getScaleY();
		
		label.alpha = alpha;
		label.setScale(scaleX, scaleY);
		// The label sits 42 units above the origin and the number sits at x + 70 (42 + 5 + 23), y
		// + 45. Both follow the group's scale.
		label.render(0, getX(), getY() + 42);
		
		effect.alpha = alpha;
		effect.setScale(scaleX, scaleY);
		effect.render(0, getX() + 42 + 5 + 23, getY() + 45);
	
		// The fade stops at alpha 0.01, not 0. Hiding the group here is what actually removes it
		// from view.
		if(this.getActions().size == 0)
			this.setVisible(false);
	}
}
