package app.boats;

import java.io.Serializable;

/**
 * One upgrade row: its level (for the colour row, the colour's palette index) and the price of
 * the next step, -1 when it is at its maximum.
 */
public final class UpgradeLevel implements Serializable
{
	public int level;
	public int cost;
}
