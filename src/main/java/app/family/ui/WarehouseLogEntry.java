package app.family.ui;

/**
 * One line of a family log (the warehouse log's and the settings log's rows): who, what, when.
 */
public class WarehouseLogEntry {
    public final String name;
    public final String action;
    public final String date;

    public WarehouseLogEntry(String name, String action, String date) {
        this.name = name;
        this.action = action;
        this.date = date;
    }
}
