/*
 * Holder for the history screen's views, covering the root, back button, prize name, subname, both
 * images, list and adapter; each field starts null until the fragment's onCreateView.
 */
package app.donate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class RouletteHistoryViews {

    public View root = null;
    public LinearLayout buttonBack = null;
    public TextView prizeName = null;
    public TextView prizeSubname = null;
    public ImageView prizeImage = null;
    public ImageView rouletteImage = null;
    public MemSafeRecyclerView recycler = null;
    public DonateHistoryAdapter adapter = null;

}
