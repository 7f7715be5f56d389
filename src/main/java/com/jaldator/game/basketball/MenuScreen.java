/*
 * The main menu draws a fixed 800x480 background, then seven pulse buttons, then the stage holding
 * the ball-selection and score panels, and then the sound and music toggles, all placed in one
 * shared camera's 800x480 world. Every button and toggle reports to onSelect, which saves a
 * setting, opens a panel, changes screen or calls the platform bridge taken from the game, so the
 * game passed in must be a Hud. The back key closes an open panel first and calls exit only when
 * no panel is open.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jaldator.game.basketball.actors.PulseButton;
import com.jaldator.game.basketball.actors.SelectableImage;
import com.jaldator.game.basketball.actors.SelectionListener;
import com.jaldator.game.basketball.actors.ToggleState;

/**
 * The main menu: play, ball selection, high scores, about, sound and music,
 * and more games, feedback and exit through the platform bridge.
 */
public class MenuScreen implements Screen, SelectionListener {
	/**
	 * Button ids: the button built from names[i] gets id i + 1, so button_play is PLAY and
	 * button_exit is EXIT, and reordering the names shifts every action.
	 */
	static final int PLAY = 1;
	static final int SELECT = 2;
	static final int SCORES = 3;
	static final int ABOUT = 4;
	static final int MORE = 5;
	static final int FEEDBACK = 6;
	static final int EXIT = 7;

	/**
	 * Shared by the widgets here and in the panels; centring it at (400, 240) makes its visible
	 * area run from (0, 0) to (800, 480).
	 */
	public static final OrthographicCamera camera = new OrthographicCamera(800, 480);
	static {
		camera.position.set(400, 240, 0);
		camera.update();
	}

	private final Game game;
	private final SpriteBatch batch;
	private final TextureRegion background;
	final Stage stage;
	final PulseButton[] buttons = new PulseButton[7];
	final SelectableImage soundToggle;
	final SelectableImage musicToggle;
	final SelectPanel selectPanel;
	final ScoresPanel scoresPanel;

	public MenuScreen(Game game) {
		this.game = game;
		batch = new SpriteBatch();
		background = Assets.atlas.findRegion("menu_back");
		stage = new Stage(new StretchViewport(800, 480));
		// From here the stage gets the touches, and catching BACK keeps that key in the game so
		// render can read it.
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchKey(Keys.BACK, true);

		String[] names = { "button_play", "button_select", "button_scores", "button_about",
				"button_more", "button_feedback", "button_exit" };
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new PulseButton(camera, names[i], i + 1);
			buttons[i].setListener(this);
			stage.addActor(buttons[i].table);
		}
		buttons[0].setPosition(320, 150);
		buttons[1].setPosition(320, 230);
		buttons[2].setPosition(320, 310);
		buttons[3].setPosition(320, 390);
		buttons[4].setPosition(20, 20);
		buttons[5].setPosition(110, 20);
		buttons[6].setPosition(700, 20);
		buttons[0].startPulse();

		soundToggle = new SelectableImage(camera, "sound_on", "sound_off");
		soundToggle.setPosition(640, 20);
		// Each toggle starts from the saved setting: on shows the default state and off shows the
		// selected one.
		soundToggle.setState(GameStats.soundEnabled ? ToggleState.STATE_DEFAULT : ToggleState.STATE_SELETE);
		soundToggle.setSelectListener(this);
		musicToggle = new SelectableImage(camera, "music_on", "music_off");
		musicToggle.setPosition(720, 20);
		musicToggle.setState(GameStats.musicEnabled ? ToggleState.STATE_DEFAULT : ToggleState.STATE_SELETE);
		musicToggle.setSelectListener(this);

		selectPanel = new SelectPanel(this, camera);
		selectPanel.init();
		stage.addActor(selectPanel);
		scoresPanel = new ScoresPanel(camera);
		scoresPanel.init();
		stage.addActor(scoresPanel);
	}

	/** Whether the back key (escape on the desktop) went down in this frame. */
	public static boolean isBackPressed() {
		return Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE);
	}

	@Override
	public void onSelect(Object sender, int index) {
		AppConfig bridge = ((Hud)game).bridge;
		if (sender == soundToggle) {
			// Index 1 turns the setting on and any other index turns it off; each change is saved
			// at once.
			GameStats.soundEnabled = index == 1;
			GameStats.save();
		} else if (sender == musicToggle) {
			GameStats.musicEnabled = index == 1;
			GameStats.save();
			if (GameStats.musicEnabled) {
				Assets.playMusic();
			} else {
				Assets.pauseMusic();
			}
		} else {
			Assets.playSound(Assets.buttonSound);
			if (index == PLAY) {
				ScreenSwitcher.switchScreen(game, this, new GameScreen2(game));
			} else if (index == SELECT) {
				selectPanel.show();
			} else if (index == SCORES) {
				scoresPanel.show();
			} else if (index == ABOUT) {
				// setScreen hides this screen before the new one shows, and only then are the
				// stage and batch disposed.
				game.setScreen(new Mission(game));
				dispose();
			} else if (index == MORE) {
				bridge.moreGames();
			} else if (index == FEEDBACK) {
				bridge.feedback();
			} else if (index == EXIT) {
				bridge.exit();
			}
		}
	}

	private boolean panelOpen() {
		return selectPanel.isVisible() || scoresPanel.isVisible();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(background, 0, 0, 800, 480);
		batch.end();

		for (PulseButton button : buttons) {
			button.render(delta, 0, 0);
		}
		stage.act(delta);
		stage.draw();
		// The toggles are drawn after the stage, so they are skipped while a panel is open to keep
		// them off it.
		if (!panelOpen()) {
			soundToggle.render(delta, 0, 0);
			musicToggle.render(delta, 0, 0);
		}

		// One press does one thing: if a panel is open it is closed, the select panel first, and
		// with none open the platform is asked to exit.
		if (isBackPressed()) {
			if (selectPanel.isVisible()) {
				selectPanel.close();
			} else if (scoresPanel.isVisible()) {
				scoresPanel.close();
			} else {
				((Hud)game).bridge.exit();
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		// true re-centres the camera on the 800x480 view, which the StretchViewport stretches over
		// the whole window.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	/**
	 * The background region belongs to the shared atlas and is not disposed here.
	 */
	@Override
	public void dispose() {
		stage.dispose();
		batch.dispose();
	}
}
