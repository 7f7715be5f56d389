/*
 * Holds an ordered list of missions. Given one game's results, it unlocks the ball tied to a
 * completed mission. The mission at list index h maps to ball h + 1 in GameStats.unlockedBalls,
 * and it counts as unfinished while that ball has no entry. check() tests only the first three
 * unfinished missions in list order, unlocks at most one ball per call and shows a message through
 * the Hud. getTitles() walks the same order to return the labels of those three missions, so the
 * shown titles match the missions being checked. load() runs once from the constructor.
 */
package com.jaldator.game.basketball.hud;

import com.jaldator.game.basketball.GameScreen;
import com.jaldator.game.basketball.GameStats;
import com.jaldator.game.basketball.GameHud;
import com.jaldator.game.basketball.Hud;

import java.util.ArrayList;
import java.util.List;

public class MissionManager {
	/**
	 * A raw list of StatEntry. Its order is significant because each index fixes which ball a
	 * mission unlocks.
	 */
	public List missions = new ArrayList();

	public MissionManager() {
		load();
	}

	/**
	 * Per-game values come from data: streak is used for KIND_SHOT, combo for KIND_CLEAN_SHOT and
	 * score for KIND_SCORES. The totals and the round number come from GameStats and the
	 * controller instead.
	 */
	public void check(GameHud data) {
		int count = 0;
		
		int bestShots = data.streak;
		int bestConsecutiveCleanshots = data.combo;
		int bestScores = data.score;
		
		for (int h = 0; h < missions.size(); h++) {
			// Example: with balls 1 and 2 unlocked, h = 0 and h = 1 are skipped. h = 2, 3 and 4
			// are tested with count 1 to 3, and the next unfinished mission makes count 4 and
			// returns.
			if (GameStats.unlockedBalls.get(h + 1) == null) {
				// only the first three unfinished missions are checked
				count++;
				if (count > 3)
					return;

				StatEntry info = (StatEntry) missions.get(h);

				switch (info.kind) {
				case KIND_SCORES: {
					if (bestScores >= info.value) {
						GameStats.unlockBall(h + 1);
						// The object at the end of this chain is cast to Hud. If it is any other
						// type, the cast throws ClassCastException.
						Hud hud =  (Hud) GameScreen.controller.game.game.game;
						
						hud.bridge.show("Finish a mission,get a new ball");
						// Returning here means one call completes at most one mission, even if a
						// later checked mission also meets its threshold.
						return;
					}
					break;
				}
				case KIND_CLEAN_SHOT: {
					if (bestConsecutiveCleanshots >= info.value) {
						GameStats.unlockBall(h + 1);
						Hud hud =  (Hud) GameScreen.controller.game.game.game;
						
						hud.bridge.show("Finish a mission,get a new ball");
						return;
					}
					break;
				}
				case KIND_TOTAL_SHOT: {
					if (GameStats.totalShots >= info.value) {
						GameStats.unlockBall(h + 1);
						Hud hud =  (Hud) GameScreen.controller.game.game.game;
						
						hud.bridge.show("Finish a mission,get a new ball");
						return;
					}
					break;
				}
				case KIND_TOTAL_CLEAN_SHOT: {
					if (GameStats.totalCleanShots >= info.value) {
						GameStats.unlockBall(h + 1);
						Hud hud =  (Hud) GameScreen.controller.game.game.game;
						
						hud.bridge.show("Finish a mission,get a new ball");
						return;
					}
					break;
				}
				case KIND_SHOT: {
					if (bestShots >= info.value) {
						GameStats.unlockBall(h + 1);
						Hud hud =  (Hud) GameScreen.controller.game.game.game;
						
						hud.bridge.show("Finish a mission,get a new ball");
						return;
					}
					break;
				}
				case KIND_ROUND: {
					// roundIndex starts at zero, so roundIndex 2 satisfies "reach 3 round".
					if ((GameScreen.controller.roundIndex + 1) >= info.value) {
						GameStats.unlockBall(h + 1);
						Hud hud =  (Hud) GameScreen.controller.game.game.game;
						
						hud.bridge.show("Finish a mission,get a new ball");
						return;
					}
					break;
				}
				}
			}
		}
	}

	public String[] getTitles() {
		int count = 0;
		// The array always has length 3. If fewer than three missions are unfinished, the trailing
		// slots stay null.
		String[] titles = new String[3];
		for (int i = 0; i < missions.size(); i++) {
			if (GameStats.unlockedBalls.get(i + 1) == null) {
				StatEntry info = (StatEntry) missions.get(i);
				titles[count] = info.label;
				count++;

				if (count == 3)
					return titles;
			}
		}

		return titles;
	}

	public void load() {
		// In each entry, label is the text shown to the player, kind picks the statistic tested in
		// check(), and value is the threshold, compared with >=. The "combo N ball" entries use
		// KIND_SHOT, so they are tested against the game's streak. The 36 entries map to balls 1
		// through 36.
		StatEntry info = new StatEntry();
		info.label = "shot a ball";
		info.kind = StatKind.KIND_SHOT;
		info.value = 1;
		missions.add(info);

		info = new StatEntry();
		info.label = "have 100 scores";
		info.kind = StatKind.KIND_SCORES;
		info.value = 100;
		missions.add(info);

		info = new StatEntry();
		info.label = "shot a clean ball";
		info.kind = StatKind.KIND_CLEAN_SHOT;
		info.value = 1;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 2 ball";
		info.kind = StatKind.KIND_SHOT;
		info.value = 2;
		missions.add(info);

		info = new StatEntry();
		info.label = "reach 3 round";
		info.kind = StatKind.KIND_ROUND;
		info.value = 3;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 3 ball";
		info.kind = StatKind.KIND_SHOT;
		info.value = 3;
		missions.add(info);

		info = new StatEntry();
		info.label = "get 1000 scores";
		info.kind = StatKind.KIND_SCORES;
		info.value = 1000;
		missions.add(info);

		info = new StatEntry();
		info.label = "have shot 20 ball";
		info.kind = StatKind.KIND_TOTAL_SHOT;
		info.value = 20;
		missions.add(info);

		info = new StatEntry();
		info.label = "reach 5 round";
		info.kind = StatKind.KIND_ROUND;
		info.value = 5;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 2 clean ball";
		info.kind = StatKind.KIND_CLEAN_SHOT;
		info.value = 2;
		missions.add(info);

		info = new StatEntry();
		info.label = "get 3000 scores";
		info.kind = StatKind.KIND_SCORES;
		info.value = 3000;
		missions.add(info);

		info = new StatEntry();
		info.label = "have shot 50 balls";
		info.kind = StatKind.KIND_TOTAL_SHOT;
		info.value = 50;
		missions.add(info);

		info = new StatEntry();
		info.label = "reach 7 round";
		info.kind = StatKind.KIND_ROUND;
		info.value = 7;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 3 clean ball";
		info.kind = StatKind.KIND_CLEAN_SHOT;
		info.value = 3;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 10 ball";
		info.kind = StatKind.KIND_SHOT;
		info.value = 10;
		missions.add(info);

		info = new StatEntry();
		info.label = "reach 8 round";
		info.kind = StatKind.KIND_ROUND;
		info.value = 8;
		missions.add(info);

		info = new StatEntry();
		info.label = "have shot 200 balls";
		info.kind = StatKind.KIND_TOTAL_SHOT;
		info.value = 200;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 4 clean ball";
		info.kind = StatKind.KIND_CLEAN_SHOT;
		info.value = 4;
		missions.add(info);

		info = new StatEntry();
		info.label = "reach 9 round";
		info.kind = StatKind.KIND_ROUND;
		info.value = 9;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 30 ball";
		info.kind = StatKind.KIND_SHOT;
		info.value = 30;
		missions.add(info);

		info = new StatEntry();
		info.label = "have shot 30 clean ball";
		info.kind = StatKind.KIND_TOTAL_CLEAN_SHOT;
		info.value = 30;
		missions.add(info);

		info = new StatEntry();
		info.label = "get 6000 scores";
		info.kind = StatKind.KIND_SCORES;
		info.value = 6000;
		missions.add(info);

		info = new StatEntry();
		info.label = "reach 10 round";
		info.kind = StatKind.KIND_ROUND;
		info.value = 10;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 40 ball";
		info.kind = StatKind.KIND_SHOT;
		info.value = 40;
		missions.add(info);

		info = new StatEntry();
		info.label = "have shot 300 balls";
		info.kind = StatKind.KIND_TOTAL_SHOT;
		info.value = 300;
		missions.add(info);

		info = new StatEntry();
		info.label = "have shot 80 clean ball";
		info.kind = StatKind.KIND_TOTAL_CLEAN_SHOT;
		info.value = 80;
		missions.add(info);

		info = new StatEntry();
		info.label = "reach 11 round";
		info.kind = StatKind.KIND_ROUND;
		info.value = 11;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 50 ball";
		info.kind = StatKind.KIND_SHOT;
		info.value = 50;
		missions.add(info);

		info = new StatEntry();
		info.label = "get 7000 scores";
		info.kind = StatKind.KIND_SCORES;
		info.value = 7000;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 5 clean ball";
		info.kind = StatKind.KIND_CLEAN_SHOT;
		info.value = 5;
		missions.add(info);

		info = new StatEntry();
		info.label = "reach 12 round";
		info.kind = StatKind.KIND_ROUND;
		info.value = 12;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 60 ball";
		info.kind = StatKind.KIND_SHOT;
		info.value = 60;
		missions.add(info);

		info = new StatEntry();
		info.label = "get 8000 scores";
		info.kind = StatKind.KIND_SCORES;
		info.value = 8000;
		missions.add(info);

		info = new StatEntry();
		info.label = "reach 13 round";
		info.kind = StatKind.KIND_ROUND;
		info.value = 13;
		missions.add(info);

		info = new StatEntry();
		info.label = "get 10000 scores";
		info.kind = StatKind.KIND_SCORES;
		info.value = 10000;
		missions.add(info);

		info = new StatEntry();
		info.label = "combo 70 ball";
		info.kind = StatKind.KIND_SHOT;
		info.value = 70;
		missions.add(info);
	}

}
