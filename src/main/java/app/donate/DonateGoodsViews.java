/*
 * Holds the views of the music goods page for one view lifetime of its fragment.
 */
package app.donate;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class DonateGoodsViews
{
    public View rootView = null;

    public MemSafeRecyclerView itemsRecycler = null;
    public DonateAdapter goodsAdapter = null;
}
