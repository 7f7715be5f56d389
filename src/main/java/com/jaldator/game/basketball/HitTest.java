/*
 * Point-in-rectangle test with inclusive edges, so border points count as inside.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.math.Rectangle;

public class HitTest
{
    public static boolean contains(Rectangle rectangle, float x, float y)
    {
        return rectangle.x <= x && rectangle.x + rectangle.width >= x && rectangle.y <= y && rectangle.y + rectangle.height >= y;
    }
}
