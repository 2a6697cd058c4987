package app.donate;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

/**
 * Holder для корневого View, списка и его адаптера
 */
public final class GoodsViews2 {
    /**
     * All fields stay null until the owning fragment's onCreateView assigns them.
     */
    public GoodsViews2() {
        rootView = null;
        recycler = null;
        adapter = null;
    }

    public View rootView;
    public MemSafeRecyclerView recycler;
    public DonateAdapter adapter;
}
