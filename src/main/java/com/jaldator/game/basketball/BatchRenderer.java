/*
 * Draw callback that ScrollPanel invokes with its batch after drawing itself.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.graphics.g2d.Batch;

interface BatchRenderer
{
    void render(Batch batch, float parentAlpha);
}
