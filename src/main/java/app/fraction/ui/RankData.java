package app.fraction.ui;

/**
 * A rank of the rank settings (SettingsRanksAdapter's row): its number (as text, sent by the row's buttons), name and hours.
 */
public final class RankData {
    public final String number;
    public final String name;
    public final String hours;

    public RankData(String number, String name, String hours) {
        this.number = number;
        this.name = name;
        this.hours = hours;
    }
}
