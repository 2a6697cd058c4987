package app.touchpad;

/**
 * One avatar of the settings' list: its picture is "touchpad_cont_bg_" + index, and value is the
 * server's value for it (TouchpadCounters.values): 0 shows it locked.
 */
public final class AppState {
    public int index;
    public int value;
}
