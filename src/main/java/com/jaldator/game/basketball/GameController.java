/*
 * Tracks round progress and the shot budget for one GameScreen, and copies each change to the
 * screen's overlay so the display matches. Shots are spent with useShot and won back with addShot.
 * After a throw, checkPass and checkOver choose between passing the round, ending the game or
 * going on, and nextRound or reset then start the next round or a fresh game.
 */
package com.jaldator.game.basketball;

import com.jaldator.game.basketball.gameplay.TrailRenderer;

public class GameController
{
    public int roundIndex = 0;
    public int backgroundIndex = 0;
    public int bonusCount = 0;
    public int shotsLeft = 10;
    public int madeShots = 0;
    public GameScreen game;

    public GameController(GameScreen screen)
    {
        game = screen;
    }

    public void addShot()
    {
        // The budget is capped at 10, so at 10 a made shot only counts toward madeShots.
        if (shotsLeft < 10)
        {
            ++shotsLeft;
            game.game.overlay.shotsLeft = shotsLeft;
        }

        ++madeShots;
    }

    public boolean checkPass()
    {
        if (game.game.overlay.roundThrows >= 10)
        {
            if (shotsLeft == 0)
            {
                // The state field is set directly here, bypassing setState.
                if (game.state != GameState.STATE_OVER)
                {
                    game.state = GameState.STATE_OVER;
                }

                return false;
            }

            // This state guard makes the trail shrink by one only once per passed round, even when
            // checkPass is called again while passing.
            if (game.state != GameState.STATE_PASS)
            {
                --TrailRenderer.trailLength;
                game.setState(GameState.STATE_PASS);
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    public void checkOver()
    {
        if (shotsLeft == 0)
        {
            game.setState(GameState.STATE_OVER);
        }
    }

    public void nextRound()
    {
        game.state = GameState.STATE_RUN;
        // Backgrounds cycle through indexes 0 to 8, so after 8 the next round goes back to 0.
        backgroundIndex = (backgroundIndex + 1) % 9;
        game.game.overlay.roundThrows = 0;
        ++roundIndex;
        game.game.overlay.roundBanner.show();
        madeShots = 0;
    }

    public void reset()
    {
        game.game.overlay.roundBanner.show();
        game.state = GameState.STATE_RUN;
        backgroundIndex = 0;
        roundIndex = 0;
        shotsLeft = 10;
        game.game.overlay.shotsLeft = shotsLeft;
        madeShots = 0;
        TrailRenderer.trailLength = 20;
        game.game.overlay.roundThrows = 0;
        game.game.overlay.streak = 0;
        game.game.overlay.combo = 0;
        game.game.overlay.score = 0;
    }

    public void useShot()
    {
        --shotsLeft;
        game.game.overlay.shotsLeft = shotsLeft;
    }
}
