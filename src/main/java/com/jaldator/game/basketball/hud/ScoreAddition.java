/*
 * Shows a score bonus badge: a plus symbol followed by one of two sprites, chosen by variant.
 * show() places the badge at (800, 404) and queues a sequence that grows it, holds, slides it left
 * to (700, 404) and fades it. During draw(), the first frame after a show() whose alpha is below
 * 0.4 copies the controller's game state into world.state. The ready flag makes this happen once
 * per show(). Once no actions are left, the group hides itself.
 */
package com.jaldator.game.basketball.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.jaldator.game.basketball.GameScreen;
import com.jaldator.game.basketball.GameScreen2;
import com.jaldator.game.basketball.actors.SpriteWidget;

public class ScoreAddition extends Group {
	private SpriteWidget[] symbols = new SpriteWidget[2];
	private SpriteWidget symbol = null;
	/**
	 * A value of 1 selects symbols[0]. Any other value selects symbols[1].
	 */
	private int variant = 0;
	/**
	 * Set to false by show() and back to true once draw() has pushed the state.
	 */
	private boolean ready = true;

	public ScoreAddition() {
		symbol = new SpriteWidget(GameScreen2.camera);
		symbol.setRegion("addScoresSymbol");

		symbols[0] = new SpriteWidget(GameScreen2.camera);
		symbols[0].setRegion("addScores1");
		symbols[1] = new SpriteWidget(GameScreen2.camera);
		symbols[1].setRegion("addScores2");
	}

	public void reset() {
		this.setVisible(false);
		this.setPosition(800, 100);
	}

	public void show(int variant) {
		ready = false;
		this.variant = variant;

		setPosition(800, 404);
		setColor(1, 1, 1, 1);
		setScale(0.01f, 0.01f);

		// The steps are: scale up 0.1 s, hold 0.5 s, move 100 units left 0.2 s, fade to 0.01 over
		// 0.5 s. Alpha stays at 1 until the final step.
		SequenceAction seq = new SequenceAction();
		ScaleToAction a = new ScaleToAction();
		a.setDuration(0.1f);
		a.setScale(1f, 1f);
		a.restart();
		seq.addAction(a);
		DelayAction delay = new DelayAction();
		delay.setDuration(0.5f);
		seq.addAction(delay);

		MoveToAction action = new MoveToAction();
		action.setDuration(0.2f);
		action.setPosition(700, 404);
		seq.addAction(action);

		AlphaAction alpha = new AlphaAction();
		alpha.setDuration(0.5f);
		alpha.setAlpha(0.01f);
		seq.addAction(alpha);

		this.addAction(seq);
		setVisible(true);
		setColor(1, 1, 1, 1);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float alpha = this.getColor().a;
		float scaleX = this.getScaleX();
		float scaleY = this.getScaleY();

		symbol.alpha = alpha;
		symbol.setScale(scaleX, scaleY);
		symbol.render(0, getX(), getY());

		// The symbol is drawn at the origin and the chosen variant sprite 20 units to its right,
		// both sharing the group's alpha and scale.
		if (variant == 1) {
			symbols[0].alpha = alpha;
			symbols[0].setScale(scaleX, scaleY);
			symbols[0].render(0, getX() + 20, getY());
		} else {
			symbols[1].alpha = alpha;
			symbols[1].setScale(scaleX, scaleY);
			symbols[1].render(0, getX() + 20, getY());
		}

		if (this.getActions().size == 0)
			this.setVisible(false);

		// The fade lowers alpha from 1 by 0.99 over 0.5 s, so it drops below 0.4 about 0.3 s into
		// the fade. That is roughly 1.1 s after show(). Since show() sets alpha to 1, the state is
		// not copied on the first frame.
		if(!ready && alpha < 0.4f){
			GameScreen.controller.game.game.world.state = GameScreen.controller.game.state;
			ready = true;	
		}
	}
	

}
