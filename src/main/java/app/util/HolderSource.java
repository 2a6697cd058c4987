package app.util;

/**
 * Selects ButtonHolder's constructor for a page's views (callers pass null).
 */
public final class HolderSource {
    private HolderSource() {
    }
}
