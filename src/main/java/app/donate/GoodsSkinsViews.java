/*
 * Plain holder for the skins fragment's root view, list and adapter; each field starts null.
 */
package app.donate;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class GoodsSkinsViews {

    public View root = null;
    public MemSafeRecyclerView recycler = null;
    public DonateAdapter adapter = null;

}
