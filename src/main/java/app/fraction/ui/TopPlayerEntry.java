package app.fraction.ui;

/**
 * A row of the top players' lists (TopPlayerAdapter): the name and the value, shown as given.
 */
public final class TopPlayerEntry {
    public final String name;
    public final String value;

    public TopPlayerEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
