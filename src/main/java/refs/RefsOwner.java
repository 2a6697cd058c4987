package refs;

/**
 * Selects ViewRefs' constructor for a page's views (callers pass null).
 */
public final class RefsOwner {
    private RefsOwner() {
    }
}
