package app.keyboard;

/**
 * One bind_info row: a binder (the player's macro) with its name and its texts as a JSON array of
 * strings. A new binder has id 0 and gets the next free id when it is stored.
 */
public final class BinderItem {
    public int id;
    public String name;
    public String textsJsonArray;
}
