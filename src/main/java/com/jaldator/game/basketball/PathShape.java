/*
 * Holds a list of vertices and a package-visible point array.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class PathShape {
    public final List vertices = new ArrayList();
    Vector2[] points;
}
