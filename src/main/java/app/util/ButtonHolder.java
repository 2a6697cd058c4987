package app.util;

import java.util.ArrayList;

/**
 * The views of one row, button or page, kept for later binding. Its fields are loosely typed
 * (callers cast them): a spawn-menu button (root, icon, its labels), a fraction page (root, divText,
 * recycler), a roulette row (layout, label, cells), a lesson's answer card (frame, image, text).
 */
public final class ButtonHolder {
    public Object root;
    public Object icon;
    public Object labels;
    public Object divText;
    public Object recycler;
    public Object layout;
    public Object label;
    public Object cells;
    public Object frame;
    public Object image;
    public Object text;

    /**
     * A button with its labels, collected after construction.
     */
    public ButtonHolder() {
        this.labels = new ArrayList();
    }

    /**
     * A page's views, set by the page that inflates them.
     */
    public ButtonHolder(HolderSource source) {
    }

    /**
     * A row's views, set by the screen that builds its rows.
     */
    public ButtonHolder(ButtonHolderMarker marker) {
    }
}
