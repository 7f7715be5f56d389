/*
 * Actor that is its own scroll pane's content: it draws itself, then hands the batch to an
 * optional BatchRenderer for extra drawing.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.jaldator.game.basketball.actors.PopupPanel;

public class ScrollPanel extends Actor
{
    private BatchRenderer listener;
    public ScrollPane scrollPane = new ScrollPane(this);

    public ScrollPanel()
    {
        setBounds(0.0F, 0.0F, 500.0F, 400.0F);
        PopupPanel.createButton("button_back").setVisible(true);
        // The pane shows a 680x252 window starting 80 units up, while the content is 500x400.
        scrollPane.setBounds(0.0F, 80.0F, 680.0F, 252.0F);
        scrollPane.setWidget(this);
    }

    public void setListener(BatchRenderer renderer)
    {
        listener = renderer;
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);

        if (listener != null)
        {
            listener.render(batch, parentAlpha);
        }
    }
}
