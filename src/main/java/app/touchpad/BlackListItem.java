package app.touchpad;

/**
 * One blocked number of the settings' blacklist, as the server sends it (sub-codes 24 and 25).
 */
public final class BlackListItem {
    public int id;
    public int type;
    public String name;
    public String phone;
}
