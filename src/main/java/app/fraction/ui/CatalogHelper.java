package app.fraction.ui;

/**
 * The companion of a fraction page (CatalogIndex.helper): it has no members; the table is static.
 */
public final class CatalogHelper {
}
