package androidx.appcompat.widget;

/**
 * Selects x_2's constructor for the wanted page's views (callers pass null).
 */
public final class w_2 {
    private w_2() {
    }
}
