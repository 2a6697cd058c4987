package app.fraction.ui;

/**
 * A material (MaterialsAdapter's and BuyLogAdapter's row): the id the buy log's button sends, the name and amount the purchase shows, the number and hours the buy log shows.
 */
public final class MaterialItem {
    public final int id;
    public final String name;
    public final String amount;
    public final String number;
    public final String hours;

    public MaterialItem(int id, String name, String amount, String number, String hours) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.number = number;
        this.hours = hours;
    }
}
