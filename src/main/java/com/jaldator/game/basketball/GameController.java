package com.jaldator.game.basketball;

import com.jaldator.game.basketball.gameplay.TrailRenderer;

public class GameController
{
    public int ballsScored = 0;
    public int ballIndex = 0;
    public int bonusCount = 0;
    public int shotsLeft = 10;
    public int idleTime = 0;
    public GameScreen game;

    public GameController(GameScreen screen)
    {
        game = screen;
    }

    public void addShot()
    {
        if (shotsLeft < 10)
        {
            ++shotsLeft;
            game.game.overlay.level = shotsLeft;
        }

        ++idleTime;
    }

    public boolean checkPass()
    {
        if (game.game.overlay.round >= 10)
        {
            if (shotsLeft == 0)
            {
                if (game.state != GameState.STATE_OVER)
                {
                    game.state = GameState.STATE_OVER;
                }

                return false;
            }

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

    public void nextBall()
    {
        game.state = GameState.STATE_RUN;
        ballIndex = (ballIndex + 1) % 9;
        game.game.overlay.round = 0;
        ++ballsScored;
        game.game.overlay.cardGroup.show();
        idleTime = 0;
    }

    public void reset()
    {
        game.game.overlay.cardGroup.show();
        game.state = GameState.STATE_RUN;
        ballIndex = 0;
        ballsScored = 0;
        shotsLeft = 10;
        game.game.overlay.level = shotsLeft;
        idleTime = 0;
        TrailRenderer.trailLength = 20;
        game.game.overlay.round = 0;
        game.game.overlay.streak = 0;
        game.game.overlay.combo = 0;
        game.game.overlay.score = 0;
    }

    public void useShot()
    {
        --shotsLeft;
        game.game.overlay.level = shotsLeft;
    }
}
