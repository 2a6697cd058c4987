package app.fraction.ui;

/**
 * A row of the warehouse lists (WarehouseAdapter): its name.
 */
public final class WarehouseItem {
    public final String name;

    public WarehouseItem(String name) {
        this.name = name;
    }
}
