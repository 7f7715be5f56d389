/*
 * Keeps settings, progress and high scores in static fields, saved in the libGDX preferences named
 * basketBall. load() copies stored values into the fields, and save() writes them back and
 * flushes; unlockBall and endTeachMode save at once. Because prefs is read in the static
 * initializer, the class must not be touched before the libGDX application has set Gdx.app.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GameStats
{
    public static boolean teachMode;
    public static int controlWay;
    /**
     * Ten scores, which recordHighScore keeps in descending order.
     */
    public static final int[] highScores;
    public static boolean inputEnabled;
    public static boolean musicEnabled;
    public static int currentBall;
    public static String openedBalls;
    /**
     * Ball ids are used as both key and value, and save turns them into openedBalls.
     */
    public static Map unlockedBalls;
    public static boolean soundEnabled;
    public static int totalCleanShots;
    public static int totalShots;
    public static Preferences prefs;

    static {
        teachMode = false;
        controlWay = 0;
        highScores = new int[10];
        inputEnabled = true;
        musicEnabled = true;
        currentBall = 0;
        openedBalls = "";
        unlockedBalls = new HashMap();
        soundEnabled = true;
        totalCleanShots = 0;
        totalShots = 0;
        controlWay = 0;
        teachMode = true;
        prefs = Gdx.app.getPreferences("basketBall");
    }

    public GameStats()
    {
    }

    public static void endTeachMode()
    {
        inputEnabled = false;
        teachMode = false;
        save();
    }

    /**
     * Inserts at the first slot holding a lower score, shifts the rest down and drops the last:
     * [50,30,10,...] with 40 becomes [50,40,30,10,...]. An equal score goes after the existing
     * ones, and a score no higher than any entry changes nothing.
     */
    public static void recordHighScore(int score)
    {
        for (int index = 0; index < highScores.length; ++index)
        {
            if (highScores[index] < score)
            {
                System.arraycopy(highScores, index, highScores, index + 1, highScores.length - 1 - index);
                highScores[index] = score;
                break;
            }
        }
    }

    public static void load()
    {
        // Booleans are stored inverted, so a missing key, which reads as false, loads as true: a
        // first run starts with sound, music and teach mode on.
        soundEnabled = !prefs.getBoolean("soundEnabled");
        musicEnabled = !prefs.getBoolean("musicEnabled");
        teachMode = !prefs.getBoolean("TeachModeSave");
        inputEnabled = teachMode;
        openedBalls = prefs.getString("openedBall");
        totalShots = prefs.getInteger("totalIn");
        totalCleanShots = prefs.getInteger("totalCleanIn");
        currentBall = prefs.getInteger("nowBall");

        // Ball indexes above 35 fall outside the 36 ball regions in Assets, so they reset to the
        // first ball.
        if (currentBall > 35)
        {
            currentBall = 0;
        }

        for (int index = 0; index < highScores.length; ++index)
        {
            highScores[index] = prefs.getInteger("high" + index);
        }

        controlWay = prefs.getInteger("controlWay");
        String number = "";

        // Unlocked ball ids are stored as a list of ids each followed by '_'
        if (openedBalls != null)
        {
            for (int index = 0; index < openedBalls.length(); ++index)
            {
                if (openedBalls.charAt(index) != '_')
                {
                    number = number + openedBalls.charAt(index);
                }
                else
                {
                    // A '_' closes the pending id, so "3_12_" yields 3 and 12, and digits after
                    // the last '_' are never added.
                    unlockedBalls.put(Integer.parseInt(number), Integer.parseInt(number));
                    number = "";
                }
            }
        }
    }

    public static void unlockBall(int ball)
    {
        unlockedBalls.put(ball, ball);
        save();
    }

    public static void save()
    {
        // Writes the same inverted booleans that load() expects.
        prefs.putBoolean("soundEnabled", !soundEnabled);
        prefs.putBoolean("musicEnabled", !musicEnabled);
        prefs.putBoolean("TeachModeSave", !teachMode);
        openedBalls = "";

        for (Map.Entry entry : (Set<Map.Entry>) unlockedBalls.entrySet())
        {
            // Rebuilds the string in map iteration order, with each id followed by '_'.
            openedBalls = openedBalls + entry.getKey() + "_";
        }

        prefs.putString("openedBall", openedBalls);
        prefs.putInteger("totalIn", totalShots);
        prefs.putInteger("totalCleanIn", totalCleanShots);
        prefs.putInteger("nowBall", currentBall);

        for (int index = 0; index < highScores.length; ++index)
        {
            prefs.putInteger("high" + index, highScores[index]);
        }

        prefs.putInteger("controlWay", controlWay);
        prefs.flush();
    }
}
