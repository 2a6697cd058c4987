package app.fraction.ui;

/**
 * What ActionClickListener's kind 11 sends (21, 1, id): nothing in the tree builds it.
 */
public final class ListEntry {
    public final int id;

    public ListEntry(int id) {
        this.id = id;
    }
}
