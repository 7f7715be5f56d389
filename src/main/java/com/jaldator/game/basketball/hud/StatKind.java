/*
 * Kinds of statistic: scores, shots, clean shots, totals and rounds.
 */
package com.jaldator.game.basketball.hud;

public enum StatKind {
	KIND_SCORES,
	KIND_SHOT,
	KIND_CLEAN_SHOT,
	KIND_TOTAL_SHOT,
	KIND_TOTAL_CLEAN_SHOT,
	KIND_ROUND;
}
