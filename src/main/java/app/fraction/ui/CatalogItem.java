package app.fraction.ui;

/**
 * An entry of the advertisement editor's menu tree (CatalogIndex): the category it belongs to, its
 * label, and the category it opens (Integer.MAX_VALUE for a leaf, -1 for the free-text "other").
 */
public final class CatalogItem {
    public final int parentId;
    public final String text;
    public final int childId;

    public CatalogItem(int parentId, String text, int childId) {
        this.parentId = parentId;
        this.text = text;
        this.childId = childId;
    }
}
