package com.jaldator.game.basketball;

import com.badlogic.gdx.math.Vector2;

public class BallMotion {
    public float elapsed;
    public final Vector2 position = new Vector2();
}
