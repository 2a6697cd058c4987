package refs;

/**
 * The views of the fraction's blacklist page (MembersBlackFragment), loosely typed (callers cast):
 * the root, the list and the add button. Valid while the page's view exists.
 */
public final class ViewRefs {
    public Object root;
    public Object list;
    public Object button;

    public ViewRefs(RefsOwner owner) {
    }
}
