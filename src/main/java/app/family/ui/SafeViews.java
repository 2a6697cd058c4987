/*
 * Holds the root and recycler of SafeFragment's screen, set in its onCreateView.
 */
package app.family.ui;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class SafeViews {

    public View root;
    public MemSafeRecyclerView recycler;
    public SafeViews() {
        this.root = null;
    }

}
