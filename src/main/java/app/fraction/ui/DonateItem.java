package app.fraction.ui;

/**
 * A blacklisted player (MemberBlackAdapter's row): the id that the row's button sends (as text, parsed on click), the name and the reason.
 */
public final class DonateItem {
    public final String id;
    public final String name;
    public final String reason;

    public DonateItem(String id, String name, String reason) {
        this.id = id;
        this.name = name;
        this.reason = reason;
    }
}
