package app.util;

/**
 * Selects ButtonHolder's constructor for a row's views (callers pass null).
 */
public final class ButtonHolderMarker {
    private ButtonHolderMarker() {
    }
}
