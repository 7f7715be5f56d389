/*
 * Shows the "ball_combo" sprite next to a number, growing from scale 0.01, holding, then fading
 * out. The value and the animation are separate calls: show() only stores the number and play()
 * starts the effect, so callers set the value first. play() never moves the group, so it appears
 * wherever it was last placed, which is (100, 100) after reset(). draw() passes the group's alpha
 * and scale to both widgets and hides the group once its actions have finished.
 */
package com.jaldator.game.basketball.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.jaldator.game.basketball.GameScreen2;
import com.jaldator.game.basketball.actors.ScoreDisplay;
import com.jaldator.game.basketball.actors.SpriteWidget;

public class BallComboEffect extends Group {
	private ScoreDisplay effect = null;
	private SpriteWidget label = null;

	public BallComboEffect() {
		label = new SpriteWidget(GameScreen2.camera);
		label.setRegion("ball_combo");
		effect = new ScoreDisplay(GameScreen2.camera, 0, 2);
	}

	public void reset() {
		this.setVisible(false);
		this.setPosition(100, 100);
	}

	public void show(int value) {
		effect.setValue(value);
	}

	public void play() {
		this.setScale(0.01f, 0.01f);
		this.setColor(1, 1, 1, 1);

		// Grows over 0.3 s, holds for 0.5 s, then fades to 0.01 over 0.5 s, for 1.3 s in all.
		SequenceAction seq = new SequenceAction();
		
		ScaleToAction action = new ScaleToAction();
		action.setDuration(0.3f);
		action.setScale(1f, 1f);
		action.restart();
		seq.addAction(action);
		
		DelayAction delay = new DelayAction();
		delay.setDuration(0.5f);
		seq.addAction(delay);
		
		AlphaAction alpha = new AlphaAction();
		alpha.setDuration(0.5f);
		alpha.setAlpha(0.01f);
		seq.addAction(alpha);
		
		this.addAction(seq);
		
		// Restarting the sequence resets its child actions, so each one starts timing from zero
		// when the group next acts.
		seq.restart();

		this.setVisible(true);
		this.setColor(1,1,1,1);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		label.setScale(this.getScaleX(), this.getScaleY());
		label.alpha = this.getColor().a;
		label.render(0, getX(), getY() + 42);
		
		effect.setScale(this.getScaleX(), this.getScaleY());
		effect.alpha = this.getColor().a;
		// The x offset adds up to getX() + 121 (10 + 45 + 1 + 55 + 10). The y offset is getY() +
		// 87.
		effect.render(0, 10 + 45 + 1 + (getX() + 55) + 10, getY() + 100 - 10 -3);
		
		if(this.getActions().size == 0){
			this.setVisible(false);
		}
	}

}
