package app.family.ui;

/**
 * One message of the diplomacy chat (DiplomacyAdapter's row): the sender, the sender's rank and the
 * text, shown as given.
 */
public final class FontResult {
    public final String name;
    public final String rank;
    public final String message;

    public FontResult(String name, String rank, String message) {
        this.name = name;
        this.rank = rank;
        this.message = message;
    }
}
