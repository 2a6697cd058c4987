/*
 * Holder for the top-players root view and its three lists, filled in by TopPlayersFragment and
 * cleared when its view is destroyed.
 */
package app.family.ui;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class TopPlayerViews {
    public View rootView = null;
    public MemSafeRecyclerView firstList;
    public MemSafeRecyclerView secondList;
    public MemSafeRecyclerView thirdList;

    public TopPlayerViews() {
    }
}
