/*
 * Holds the shared fonts, sounds, music track and atlas regions in static fields that load()
 * fills, after which screens and widgets read them directly. These fields start null, so the atlas
 * lookups, size helpers and play methods depend on load() having run first. Playback is gated by
 * the flags in GameStats, so turning a flag off there silences later calls.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;

public class Assets
{
    public static TextureRegion blackRegion;
    public static TextureAtlas atlas;
    public static BitmapFont font;
    public static Music bgMusic;
    public static BitmapFont scoreFont;
    public static BitmapFont pauseFont;
    public static TextureRegion[] backRegions = new TextureRegion[10];
    public static TextureRegion[] ballRegions = new TextureRegion[36];
    /**
     * Set at the start of load() and cleared by Hud.dispose, marking whether the static fields are
     * filled.
     */
    public static boolean loaded = false;
    public static Sound overSound;
    public static Sound backSound;
    public static Sound buttonSound;
    public static Sound boardSound;
    public static Sound hitCircleSound;
    public static Sound hitGroundSound;
    public static Sound kongSound;
    public static Sound levelEndSound;
    public static Sound shotKongSound;
    public static Sound shotComboSound;
    public static Sound startSound;
    public static Sound throwSound;
    public static Sound winSound;

    public Assets()
    {
    }

    /**
     * Returns the pixel width and height of a named atlas region as a vector, or null when the
     * atlas has no region by that name; findRegionSize below computes the same result.
     */
    public static Vector2 getRegionSize(String name)
    {
        Vector2 size = new Vector2();
        AtlasRegion region = atlas.findRegion(name);

        if (region != null)
        {
            size.y = region.getRegionHeight();
            size.x = region.getRegionWidth();
            return size;
        }
        else
        {
            return null;
        }
    }

    public static void load()
    {
        loaded = true;
        font = new BitmapFont(Gdx.files.internal("data/font.fnt"), Gdx.files.internal("data/font.png"), false);
        pauseFont = new BitmapFont(Gdx.files.internal("data/pauseFont.fnt"), Gdx.files.internal("data/pauseFont.png"), false);
        scoreFont = new BitmapFont(Gdx.files.internal("data/panelScore.fnt"), Gdx.files.internal("data/panelScore_0.png"), false);
        // Linear min and mag filtering smooths the fonts when they are drawn at other than their
        // native pixel size.
        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        pauseFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        scoreFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // back.ogg is opened twice: once as streamed background Music and once as an in-memory
        // Sound.
        bgMusic = Gdx.audio.newMusic(Gdx.files.internal("data/sound/back.ogg"));
        backSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/back.ogg"));
        buttonSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/button.ogg"));
        hitCircleSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/hit_circle.mp3"));
        hitGroundSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/hit_ground.ogg"));
        kongSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/Kong.ogg"));
        levelEndSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/levelend.ogg"));
        overSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/over.ogg"));
        shotKongSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/shotKong.ogg"));
        shotComboSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/shotLianXU.ogg"));
        startSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/start.mp3"));
        throwSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/throw.ogg"));
        winSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/win.ogg"));
        boardSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/hit_borad.ogg"));
        atlas = new TextureAtlas(Gdx.files.internal("data/basketball.pack"));
        Iterator<Texture> textures = atlas.getTextures().iterator();

        // Each atlas page texture gets the same linear filtering as the fonts.
        while (textures.hasNext())
        {
            Texture texture = textures.next();
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }

        // This texture comes from outside the atlas, and the region covers the whole image.
        Texture blackTexture = loadTexture("data/black.png");
        blackRegion = new TextureRegion(blackTexture, 0, 0, blackTexture.getWidth(), blackTexture.getHeight());

        // Atlas names back1 to back10 go to slots 0 to 9, and a missing name leaves null in its
        // slot.
        for (int index = 1; index <= 10; ++index)
        {
            backRegions[index - 1] = atlas.findRegion("back" + index);
        }

        for (int index = 1; index <= 36; ++index)
        {
            // Numbers below 10 get a leading zero: index 7 becomes ball_rect07 in slot 6, and
            // index 12 becomes ball_rect12 in slot 11.
            String number = index < 10 ? "0" + index : index + "";
            ballRegions[index - 1] = atlas.findRegion("ball_rect" + number);
        }
    }

    /**
     * Plays at a fixed volume of 0.6 and does nothing while sound is disabled.
     */
    public static void playSound(Sound sound)
    {
        if (GameStats.soundEnabled)
        {
            sound.play(0.6F);
        }
    }

    public static void playSound(Sound sound, float volume)
    {
        if (GameStats.soundEnabled)
        {
            sound.play(volume);
        }
    }

    public static Vector2 findRegionSize(String name)
    {
        Vector2 size = new Vector2();
        AtlasRegion region = atlas.findRegion(name);

        if (region != null)
        {
            size.y = region.getRegionHeight();
            size.x = region.getRegionWidth();
            return size;
        }
        else
        {
            return null;
        }
    }

    public static void playMusic()
    {
        // Looping and volume are set even when music is off, so a later play() starts with them.
        bgMusic.setLooping(true);
        bgMusic.setVolume(0.8F);

        if (GameStats.musicEnabled)
        {
            bgMusic.play();
        }
    }

    /**
     * The returned texture is not kept in any field here, so disposing it is up to the caller.
     */
    public static Texture loadTexture(String path)
    {
        return new Texture(Gdx.files.internal(path));
    }

    public static void pauseMusic()
    {
        // Pauses only a playing track and leaves stopped or already paused music as it is.
        if (bgMusic.isPlaying())
        {
            bgMusic.pause();
        }
    }
}
