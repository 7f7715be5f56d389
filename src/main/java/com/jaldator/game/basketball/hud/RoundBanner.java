/*
 * Shows a centred banner in two phases driven by scene2d actions. First the panel appears with
 * "round" and the round number, then with "go" before it fades and hides. show() queues a delayed
 * squash. Each time draw finds no actions left, it queues the next phase or hides the group. The
 * group's scale and alpha are copied onto its widgets on every draw.
 */
package com.jaldator.game.basketball.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.jaldator.game.basketball.GameScreen;
import com.jaldator.game.basketball.GameScreen2;
import com.jaldator.game.basketball.actors.ScoreDisplay;
import com.jaldator.game.basketball.actors.SpriteWidget;

public class RoundBanner extends Group
{
	public SpriteWidget panel;
	public SpriteWidget roundLabel;
	public SpriteWidget goLabel;
	public ScoreDisplay roundCounter;
	private boolean showingRound = true;
	public ScaleToAction scaleAction;
	
	public RoundBanner()
	{
		super();		
		this.panel = new SpriteWidget(GameScreen2.camera);		
		this.panel.setRegion("round_panel");
		
		this.roundLabel = new SpriteWidget(GameScreen2.camera);
		this.roundLabel.setRegion("round");
		this.goLabel = new SpriteWidget(GameScreen2.camera);
		this.goLabel.setRegion("go");
		
		this.roundCounter = new ScoreDisplay(GameScreen2.camera, 4, 5f);
		
		// Each widget is centred on the 800x480 screen using its own size.
		float x = (800 - this.panel.getWidth()) / 2;
		float y = (480 - this.panel.getHeight()) / 2;		
		this.panel.setPosition(x,y);
		
		x = (800 - this.roundLabel.getWidth()) / 2;
		y = (480 - this.roundLabel.getHeight()) / 2;
		this.roundLabel.setPosition(x,y);
		
		x = (800 - this.goLabel.getWidth()) / 2;
		y = (480 - this.goLabel.getHeight()) / 2;
		this.goLabel.setPosition(x,y);
		
		// One scale action is reused by both phases and restarted before each use.
		this.scaleAction = new ScaleToAction();
		this.scaleAction.setDuration(0.5f);
		
		this.setVisible(false);
	}
	
	public void show()
	{
		SequenceAction action = new SequenceAction();
		DelayAction delay = new DelayAction();
		delay.setDuration(0.5f);
		action.addAction(delay);
		// After a 0.5 s pause, the banner squashes vertically to 0.01 of its height over 0.5 s.
		this.scaleAction.setScale(1f, 0.01f);
		this.scaleAction.restart();
		action.addAction(this.scaleAction);
		this.addAction(action);
		this.setVisible(true);
		this.showingRound = true;
		this.setColor(1f,1f,1f,1f);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{		
		this.panel.setScale(this.getScaleX(), this.getScaleY());		
		this.panel.alpha = this.getColor().a;
		this.panel.render(0f,0f,0f);
		
		if (this.showingRound)
		{			
			this.roundLabel.setScale(this.getScaleX(), this.getScaleY());
			this.roundLabel.render(0f, 0f, 0f);
			
			this.roundCounter.setScale(this.getScaleX(), this.getScaleY());
			this.roundCounter.setValue(GameScreen.controller.roundIndex + 1);
			// The number sits 93 px right of the label's right edge and 5 px below its base.
			this.roundCounter.render(0f,
					40f + (23f + (30f + (this.roundLabel.getX() + this.roundLabel.getWidth()))),
					this.roundLabel.getY() - 5f);
		}
		else
		{
			this.goLabel.setScale(this.getScaleX(), this.getScaleY());
			this.goLabel.alpha = this.getColor().a;
			this.goLabel.render(0f, 0f, 0f);
		}
		
		// An empty action list means the current phase has ended. After the round phase, the
		// banner scales back to full size, holds for 0.3 s, fades to 0.01 alpha and shows "go".
		// After the go phase, it hides.
		if (this.getActions().size == 0)
		{
			if (this.showingRound)
			{
				SequenceAction sequence = new SequenceAction();				
				this.scaleAction.setScale(1f, 1f);				
				this.scaleAction.restart();
				sequence.addAction(this.scaleAction);
				
				DelayAction delay = new DelayAction();
				delay.setDuration(0.3f);
				sequence.addAction(delay);
				
				AlphaAction fadeAction = new AlphaAction();
				fadeAction.setDuration(0.5f);
				fadeAction.setAlpha(0.01f);
				sequence.addAction(fadeAction);
				this.addAction(sequence);				
				this.showingRound = false;
			}			 
			else
				this.setVisible(false);			
		}
		
		super.draw(batch, parentAlpha);
	}
}
