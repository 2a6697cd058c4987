package app.family.ui;

/**
 * One muted member (MutedMembersAdapter's row): the name, the time left and the reason.
 */
public final class ScreenOwner {
    public final String name;
    public final String time;
    public final String reason;

    public ScreenOwner(String name, String time, String reason) {
        this.name = name;
        this.time = time;
        this.reason = reason;
    }
}
