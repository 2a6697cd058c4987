/*
 * Holds a page root, its item recycler and the adapter that fills that recycler.
 */
package app.donate;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class DonateItemsViews
{
    public View rootView = null;

    public MemSafeRecyclerView itemsRecycler = null;
    public DonateAdapter goodsAdapter = null;
}
