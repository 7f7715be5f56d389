/*
 * A labelled integer statistic tagged with the kind it reports.
 */
package com.jaldator.game.basketball.hud;

class StatEntry
{
	public StatKind kind;
	public String label;
	public int value;
}
