package market;

/**
 * One item of the market: a row of the sell grid (mode 0), of the shop grid (mode 1) and of the
 * basket, which holds the same objects. The icon comes from iconName when iconId is -1, from the
 * item number iconId when typeId is -1, and else from a rendered model (typeId, iconId).
 */
public final class MarketItem {
    public int id;
    public String name;
    public int category;
    public int count;
    public int sellPrice;
    /**
     * The price asked for one sale; in the basket 0 is not set yet and -1 marks a missing amount.
     */
    public int price;
    public boolean inBasket;
    /**
     * The server's flag: the item can't be put on sale.
     */
    public boolean inventoryBlocked;
    public int typeId;
    public int iconId;
    public String iconName;
    /**
     * The count chosen in the stack dialog; 0 means the whole count.
     */
    public int stackCount;
    public int amount;
}
