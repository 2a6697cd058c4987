/*
 * Groups the views, the adapter and the layout manager of the donate preview screen in public
 * fields that start null and are assigned outside this class.
 */
package app.donate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.nornerel.core.ui.donate.DonateLinearLayoutManager;
import com.melmemex.core.views.CustomRecyclerView;

public final class DonateViewRefs {
    public View root = null;
    public LinearLayout container = null;
    public TextView titleView = null;
    public ImageView closeButton = null;
    public CardView cardView = null;
    public ImageView iconView = null;
    public TextView subtitleView = null;

    public CustomRecyclerView listView = null;

    public RouletteItemsAdapter listAdapter = null;
    public DonateLinearLayoutManager layoutManager = null;
}
