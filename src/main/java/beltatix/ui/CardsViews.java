/*
 * Holder for the card-list screen's recycler view and inflated root, filled by
 * CardsFragment.onCreateView.
 */
package beltatix.ui;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class CardsViews {
    public MemSafeRecyclerView cardsList;
    public View rootView;

    public CardsViews()
    {
        super();
        rootView = null;
    }
}
