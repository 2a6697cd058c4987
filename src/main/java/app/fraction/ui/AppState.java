package app.fraction.ui;

/**
 * A member of the fraction (the members pages' rows): the id its row's button sends, then the texts of its row.
 */
public final class AppState {
    public final int id;
    public final String name;
    public final String division;
    public final String rank;
    public final String exp;
    public final String hours;
    public final String state;

    public AppState(int id, String name, String division, String rank, String exp, String hours, String state) {
        this.id = id;
        this.name = name;
        this.division = division;
        this.rank = rank;
        this.exp = exp;
        this.hours = hours;
        this.state = state;
    }
}
