/*
 * Plain data for one inventory slot, read by InventoryAdapter and the click listeners.
 */
package app.inventory;

public final class InventoryItem {
    public boolean visible;
    public int iconId;
    public int modelId;
    public String iconName;
    public String description;
    public String title;
    public int id;
    public int count;
}
