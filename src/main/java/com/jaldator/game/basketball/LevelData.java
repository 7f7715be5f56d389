/*
 * Plain holder for a named shape set: origin, polygon and circle lists, and texture name.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class LevelData {
    public final Vector2 origin = new Vector2();
    public final List polygons = new ArrayList();
    public final List circles = new ArrayList();
    public String texture;
    public String name;
}
