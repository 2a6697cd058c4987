/*
 * Plain mutable holder for the fields of one quest entry, with no logic.
 */
package app.touchpad;

public final class QuestItemData {
    public int id;
    public int kind;
    public int hideMode;
    public String title;
    public String description;
    public int progress;
    public String iconKey;
}
