package androidx.appcompat.widget;

/**
 * The view cache of a fraction page or header (the project's own code in the library's package),
 * loosely typed (callers cast): b the root, c to g the page's views in the order it finds them
 * (FamilyHeaderFragment: c the entries' list, d close, e back, f name, g rank; MaterialsBuyFragment
 * and WantedFragment: c, d the captions, e and f the buttons, g the list). Valid while the view
 * exists.
 */
public final class x_2 {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    /** The header's views (FamilyHeaderFragment; callers pass null). */
    public x_2(v_2 marker) {
    }

    /** A quest page's views (MaterialsBuyFragment; callers pass null). */
    public x_2(androidx.activity.d_2 marker) {
    }

    /** The wanted page's views (WantedFragment; callers pass null). */
    public x_2(w_2 marker) {
    }
}
