/*
 * Plain mutable holder of display and count settings. It has no behaviour, and every field starts
 * at its Java default.
 */
package app.config;

public final class GameSettings
{
	public int version;
	public boolean enabled;
	public String text;
	public String label;
	public String title;
	public boolean active;
	public int x;
	public int y;
	public int width;
	public int height;
	public int minCount;
	public int maxCount;
	public boolean visible;

	public GameSettings()
	{
	}
}
