/*
 * Holder for the warehouse log root view and its list, rebuilt on each onCreateView.
 */
package app.family.ui;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class WarehouseLogViews {
    public View rootView = null;
    public MemSafeRecyclerView list;

    public WarehouseLogViews() {
    }
}
