package app.fraction.ui;

/**
 * A row of the lawyer's log (LawyerLogAdapter): the name, the id, the action, the second name and the date.
 */
public final class LawyerLogEntry {
    public final String name;
    public final int id;
    public final String action;
    public final String secondName;
    public final String date;

    public LawyerLogEntry(String name, int id, String action, String secondName, String date) {
        this.name = name;
        this.id = id;
        this.action = action;
        this.secondName = secondName;
        this.date = date;
    }
}
