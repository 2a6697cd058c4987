package androidx.appcompat.widget;

/**
 * Selects x_2's constructor for the fraction header's views (callers pass null).
 */
public final class v_2 {
    private v_2() {
    }
}
