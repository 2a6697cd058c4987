package app.touchpad;

/**
 * One row of the header panel's list, as the server sends it (sub-code 16).
 */
public final class SettingsEntry {
    public int id;
    public int type;
    public String title;
    public String value;
    public int state;
}
