/*
 * Circle data: a radius plus a final center vector changed in place.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.math.Vector2;

public class BallMotion {
    public float radius;
    public final Vector2 center = new Vector2();
}
