/*
 * Binds a fixed number of inventory slots to a RecyclerView. Positions below items.size() show an
 * item, and the rest up to size show dimmed empty slots. A filled slot gets an icon and a click
 * listener that reports back through listener. selectedPosition sets the highlight at bind time,
 * and selectItem animates the change on visible holders without rebinding.
 */
package app.inventory;

import android.view.View;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.dispatch.TaskDispatcher;
import io.sentry.util.a_2;
import recycler.ViewHolderBase;
import app.showcase.ShowcaseHelper;
import snapshot.SnapshotCallback;
import com.melmemex.core.managers.ButtonAnimator;
import app.views.TrackedAdapter;

import java.util.ArrayList;

public final class InventoryAdapter extends TrackedAdapter {
    /**
     * Set on attach and cleared on detach or detachAll; while it is null, selectItem finds no
     * holders to animate.
     */
    public MemSafeRecyclerView recyclerView;
    /**
     * Filled items in slot order; the list may be shorter than size.
     */
    public ArrayList items;
    public int size;
    /**
     * ItemClickListener casts its target to InventoryPanel; while listener is null, taps on items
     * do nothing.
     */
    public TaskDispatcher listener;
    /**
     * Adapter position of the highlighted slot, or -1 when nothing is selected.
     */
    public int selectedPosition = -1;

    public InventoryAdapter(ArrayList<InventoryItem> items, int size) {
        this.items = items;
        this.size = size;
    }

    @Override
    public final int getItemCount() {
        return size;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView view) {
        recyclerView = (MemSafeRecyclerView) view;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        super.onBindViewHolder(viewHolderBase, i);
        ItemViewHolder holder = (ItemViewHolder) viewHolderBase;
        // Cancels any pending Glide load on the recycled icon view, so an earlier request cannot
        // land in this slot.
        Glide.with(NvEventQueueActivity.getInstance()).clear(holder.icon);
        if (i < items.size()) {
            final InventoryItem item = (InventoryItem) items.get(i);
            holder.background.clearAnimation();
            holder.foreground.clearAnimation();
            // Selected slots use alpha 0.6/0.8 and other slots 0.15/0.40; selectItem animates
            // between the same values, so the two places must change together.
            if (i == selectedPosition) {
                holder.background.setAlpha(0.6f);
                holder.foreground.setAlpha(0.8f);
            } else {
                holder.background.setAlpha(0.15f);
                holder.foreground.setAlpha(0.40f);
            }
            // A count of -1 hides the counter; a count of 3 shows "3".
            if (item.count != -1) {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(String.valueOf(item.count));
            } else holder.count.setVisibility(View.GONE);
            holder.temporaryIcon.setVisibility(item.visible ? View.VISIBLE : View.GONE);
            // icon comes from a drawable name, an icon id, or a rendered model snapshot
            if (item.iconId == -1) {
                holder.icon.clearAnimation();
                holder.icon.setAlpha(0f);
                holder.icon.setImageDrawable(null);
                a_2.c(holder.icon, item.iconName, NvEventQueueActivity.getInstance());
                holder.icon.animate().alpha(1f).setDuration(300);
                // The slot showing inv_icon_repair becomes ShowcaseHelper.frontAnchor, and it is
                // set again each time that slot binds.
                if (item.iconName.equals("inv_icon_repair")) {
                    ShowcaseHelper.frontAnchor = holder.root;
                }
            } else if (item.modelId == -1) {
                holder.icon.clearAnimation();
                holder.icon.setAlpha(0f);
                holder.icon.setImageDrawable(null);
                a_2.b(holder.icon, item.iconId, NvEventQueueActivity.getInstance());
                holder.icon.animate().alpha(1f).setDuration(300);
            } else {
                holder.icon.clearAnimation();
                holder.icon.setAlpha(0f);
                holder.icon.setImageDrawable(null);
                NvEventQueueActivity.getInstance().getSnapShotHelper().RequestSnapShot(
                        item.modelId, item.iconId, 0, 0, 20f, 180f, 45.0f, 1.0f,
                        (int) NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._42sdp),
                        (int) NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._42sdp),
                        new SnapshotCallback(this, holder, i, 5)
                );
            }
            // Listeners are replaced on every bind, so a recycled holder acts on the item now at
            // its position.
            holder.root.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), holder.root));
            holder.root.setOnClickListener(new ItemClickListener(this, holder, item));
        } else {
            holder.background.clearAnimation();
            holder.foreground.clearAnimation();
            holder.background.setAlpha(0.02f);
            holder.foreground.setAlpha(0.20f);
            holder.icon.setImageDrawable(null);
            holder.count.setVisibility(View.GONE);
            holder.temporaryIcon.setVisibility(View.GONE);
            holder.root.setOnTouchListener(null);
            holder.root.setOnClickListener(null);
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView viewGroup, int i) {
        return new ItemViewHolder(this, d_2.h(viewGroup, R.layout.inventory_item, viewGroup, false));
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView view) {
        recyclerView = null;
    }

    @Override
    public final void detachAll() {
        super.detachAll();
        recyclerView = null;
    }

    /**
     * Selects the position of the first item with a matching id, or -1 when none matches; for
     * example, ids [7, 9] and id 9 give position 1. Only on-screen holders fade over 150 ms, and
     * off-screen slots take the new state from selectedPosition when they bind.
     */
    public final void selectItem(int id) {
        int newPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < items.size(); i++) {
            if (((InventoryItem) items.get(i)).id == id) {
                newPosition = i;
                break;
            }
        }
        int tempPosition = selectedPosition;
        selectedPosition = newPosition;
        // A null recyclerView or an off-screen position yields a null holder, which skips that
        // fade.
        final ItemViewHolder oldHolder = recyclerView != null ? (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(tempPosition) : null;
        final ItemViewHolder newHolder = recyclerView != null ? (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition) : null;
        // When the old and new positions resolve to the same holder, as when the selected item is
        // selected again, neither fade runs.
        if (tempPosition != RecyclerView.NO_POSITION && oldHolder != null && oldHolder != newHolder) {
            oldHolder.background.clearAnimation();
            oldHolder.foreground.clearAnimation();
            oldHolder.background.animate().alpha(0.15f).setDuration(150).start();
            oldHolder.foreground.animate().alpha(0.40f).setDuration(150).start();
        }
        if (newPosition != RecyclerView.NO_POSITION && newHolder != null && oldHolder != newHolder) {
            newHolder.background.clearAnimation();
            newHolder.foreground.clearAnimation();
            newHolder.background.animate().alpha(0.6f).setDuration(150).start();
            newHolder.foreground.animate().alpha(0.8f).setDuration(150).start();
        }
    }
}
