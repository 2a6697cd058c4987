package lorvidor;

/**
 * One level of the battle pass line (LORVIDOR sub-codes 2 and 8): the level's two rewards, the
 * free one on top (1) and the premium one below (2), each with its name, icon, state (0 locked,
 * 1 can be taken, 3 the side is hidden), gold background and nut flag, and the price of buying
 * the level (0: not for sale).
 */
public final class ButtonClickListener {
	public int id;
	public int level;
	public int price;
	public int status1;
	public int status2;
	public String name1;
	public String name2;
	public String icon1;
	public String icon2;
	public int gold1;
	public int gold2;
	public int nut1;
	// The packet has no slot for it: the premium side shows its plain name.
	public int nut2;
}
