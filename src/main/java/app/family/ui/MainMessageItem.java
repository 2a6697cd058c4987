package app.family.ui;

/**
 * One message of the main menu's list (MainMessageAdapter's row): the author, the date and the text.
 */
public final class MainMessageItem {
    public final String name;
    public final String date;
    public final String message;

    public MainMessageItem(String name, String date, String message) {
        this.name = name;
        this.date = date;
        this.message = message;
    }
}
