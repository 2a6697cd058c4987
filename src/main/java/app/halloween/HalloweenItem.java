package app.halloween;

/**
 * One shop entry. The price is shown as text, and the id is sent when the entry is chosen.
 */
public final class HalloweenItem
{
	public int id;
	public String name;
	public String imageUrl;
	public int price;
}
