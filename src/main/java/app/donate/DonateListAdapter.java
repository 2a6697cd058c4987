/*
 * Lists donate items as selectable rows with a name and a price. selectedIndex marks one row.
 * Binding that row shows its markers, stores them in selectedNameView and selectedCostView, and
 * reports the item to listener, while taps go to SelectionClickListener. setItems swaps the list,
 * resets the selection to the first row and reports that row's item before the refresh.
 */
package app.donate;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;
import com.melmemex.core.ui.donate.DonateItem;
import com.melmemex.core.ui.donate.DonateItemSelectListener;
import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;
import app.views.TrackedAdapter;

import java.util.ArrayList;
import java.util.Locale;

public final class DonateListAdapter extends TrackedAdapter {
    public final Activity activity;
    public final Animation showAnimation;
    public final Animation hideAnimation;
    /**
     * Set once in the constructor, it decides whether every row shows its cost background.
     */
    public final boolean showBackground;

    public ArrayList items = null;
    public DonateItemSelectListener listener = null;
    /**
     * Position of the selected row. It is 0 after construction and after each setItems.
     */
    public int selectedIndex = 0;
    public View selectedNameView = null;
    public View selectedCostView = null;

    public DonateListAdapter(ArrayList<DonateItem> array, Activity activity, boolean backBg) {
        items = array;
        this.activity = activity;
        showBackground = backBg;
        showAnimation = AnimationUtils.loadAnimation(activity, R.anim.button_show_alpha);
        hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.button_hide_alpha);
    }

    public final void setItems(ArrayList array) {
        items = array;
        selectedIndex = 0;

        // An empty list or an unset listener skips the report, but the selection still resets to
        // 0.
        if (!items.isEmpty() && listener != null) {
            listener.onSelect((DonateItem)items.get(0));
        }

        notifyDataSetChanged();
    }

    // region adapter
    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int i) {
        final View view = androidx.activity.d_2.h(parent, R.layout.donate_recycler_list_item, parent, false);

        return new DonateGridViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase vh, int position) {
        super.onBindViewHolder(vh, position);

        DonateGridViewHolder holder = (DonateGridViewHolder) vh;
        DonateItem item = (DonateItem) items.get(position);

        final View costBg = holder.costBackground;
        if (showBackground) {
            costBg.setVisibility(View.VISIBLE);
        } else {
            costBg.setVisibility(View.GONE);
        }

        ImageView costSelected = holder.costSelected;
        ImageView nameSelected = holder.nameSelected;

        if (position == selectedIndex) {
            selectedNameView = nameSelected;
            selectedCostView = costSelected;

            nameSelected.setVisibility(View.VISIBLE);
            costSelected.setVisibility(View.VISIBLE);

            // Called with no null check, so listener has to be set before the selected row binds.
            // This fires on every rebind of that row, not only on taps.
            listener.onSelect(item);
        } else {
            nameSelected.setVisibility(View.GONE);
            costSelected.setVisibility(View.GONE);
        }

        String name = item.getName() + " " + item.getSubname();
        // Locale.ROOT keeps the upper-casing the same whatever the device language.
        holder.nameView.setText(name.toUpperCase(Locale.ROOT));

        // Example: cost 150 gives "150" followed by the donate_rub string, with no space between
        // them.
        String cost = item.getCost() + activity.getResources().getString(R.string.donate_rub);
        holder.costView.setText(cost);

        View frame = holder.frame;
        frame.setOnTouchListener(new ButtonAnimator(activity, frame));
        // The click listener receives this row's adapter, position, holder and item.
        frame.setOnClickListener(new SelectionClickListener(this, position, holder, item, 1));
    }
    // endregion
}
