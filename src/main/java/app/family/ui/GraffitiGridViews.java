/*
 * Holds the root view and grid recycler of the graffiti screen, filled in by GraffitiFragment.
 */
package app.family.ui;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class GraffitiGridViews {

    public View root;
    public MemSafeRecyclerView recycler;
    public GraffitiGridViews() {
        this.root = null;
    }

}
