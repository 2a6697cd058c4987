package app.dispatch;

/**
 * One row of the DBD stats as pushed (PacketHandler kind 5): hidden rows carry nothing else.
 */
public final class StatData {
    public boolean visible;
    public int tier;
    public int iconIndex;
    public int progress;
    public String value;
}
