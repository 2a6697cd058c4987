/*
 * Plain holder for an item's id, name, URL, cost, level and count.
 */
package app.config;

public final class ItemInfo
{
	public int id;
	public String name;
	public String url;
	public int cost;
	public int level;
	public int count;

	public ItemInfo()
	{
	}
}
