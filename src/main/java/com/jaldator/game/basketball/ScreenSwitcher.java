/*
 * Changes screens through a TransitionScreen built from the current and target screens.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

public class ScreenSwitcher {
    public static void switchScreen(Game from, Screen current, Screen target) {
        from.setScreen(new TransitionScreen(current, target));
    }
}
