/*
 * Single-method contract for objects advanced by a time delta.
 */
package com.jaldator.game.basketball;

public interface Updatable {
    public void update(float delta);
}
