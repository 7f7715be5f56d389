/*
 * Root libGDX game: create() opens the LoadingScreen, and dispose() saves GameStats, marks Assets
 * unloaded and disposes the current screen.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.Game;
import com.jaldator.game.basketball.gameplay.LoadingScreen;

public class Hud extends Game
{
    public AppConfig bridge;
    boolean started = true;

    public Hud(AppConfig config)
    {
        bridge = config;
    }

    @Override
    public void create()
    {
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void dispose()
    {
        super.dispose();
        GameStats.save();
        Assets.loaded = false;
        getScreen().dispose();
    }
}
