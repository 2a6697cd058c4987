package app.keyboard;

/**
 * One sections row: a section of the server's chat commands, shown as a tab of the command page
 * (its name is the tab's title). Id -1 is the fast-commands tab, which lists the binders.
 */
public final class CommandTab {
    public final int id;
    public final String title;

    public CommandTab(final int id, final String title) {
        this.id = id;
        this.title = title;
    }
}
