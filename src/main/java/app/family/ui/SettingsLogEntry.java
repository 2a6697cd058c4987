package app.family.ui;

/**
 * One line of the settings log (SettingsLogAdapter's row): the same record as the warehouse log's.
 */
public final class SettingsLogEntry extends WarehouseLogEntry {
    public SettingsLogEntry(String name, String action, String date) {
        super(name, action, date);
    }
}
