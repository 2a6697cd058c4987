/*
 * Holds one shop entry's icon name, id, price and title.
 */
package lorvidor;

public final class ShopItem {
    public String iconName;
    public int id;
    public int price;
    public String title;
}
