/*
 * Holds every view of the subscription page for one view lifetime, plus the item list shared with
 * its adapter.
 */
package app.donate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melmemex.core.ui.donate.DonateItem;
import com.nornerel.core.ui.MemSafeRecyclerView;

import java.util.ArrayList;

public final class DonateSubscribeViews
{
    public View rootView = null;

    public MemSafeRecyclerView itemsRecycler = null;
    public DonateListAdapter subscribeAdapter = null;

    public DonateItem item = null;
    public ImageView itemImage = null;
    public TextView costText = null;
    public CardView buyButton = null;
    public ImageView buyButtonBg = null;
    public ImageView buyButtonImage = null;
    public TextView buyButtonText = null;
    /**
     * Container of the due date label and its value.
     */
    public LinearLayout dueDateLayout = null;
    public TextView dueDateText = null;
    public TextView dueDate = null;

    /**
     * Raw list that holds the current copy of DonateItems.subscribeItems. Each refresh replaces it
     * rather than editing it.
     */
    public ArrayList items = null;
}
