/*
 * Renders the market inventory grid and moves shop items into the basket. getItemCount reports a
 * fixed slot count, so onBindViewHolder fills positions inside the item list with an icon, count
 * and tap handling, and leaves the rest as dimmed empty slots. A tap goes through
 * MarketItemClickListener into setInBasket, which updates the item, its visible holder, the shared
 * basket list and the stack dialog on the owning MarketFragment. The recyclerView field is set on
 * attach and cleared on detach, and both the badge drawing in binding and setInBasket read it.
 */
package market;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;
import audio.ResourceUtils;
import com.bumptech.glide.Glide;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import io.sentry.util.a_2;
import recycler.ViewHolderBase;
import snapshot.SnapshotCallback;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public final class MarketAdapter2 extends TrackedAdapter {
    /**
     * Held only while attached; binding a blocked or basketed item and setInBasket read its
     * context, so they depend on the adapter being attached.
     */
    public MemSafeRecyclerView recyclerView;
    public ArrayList items;
    /**
     * Number of slots shown, independent of items.size(); e.g. 30 slots with 12 items leaves
     * positions 12 to 29 as empty slots.
     */
    public int itemCount;
    public final MarketFragment market;

    public MarketAdapter2(MarketFragment market, ArrayList<MarketItem> items, int itemCount) {
        this.items = items;
        this.itemCount = itemCount;
        this.market = market;
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The cast assumes the adapter is only ever attached to a MemSafeRecyclerView; any other
        // RecyclerView throws ClassCastException here.
        this.recyclerView = ((MemSafeRecyclerView)recyclerView);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        super.onBindViewHolder(holder, position);
        MarketItemViewHolder currentviewholder = ((MarketItemViewHolder)holder);
        int itemscount = items.size();
        ImageView subicon = currentviewholder.subIcon;
        View itemview = currentviewholder.itemView;
        TextView countview = currentviewholder.countView;
        View background = currentviewholder.background;
        ImageView icon = currentviewholder.icon;
        // Holders are recycled, so each branch resets count, icon, alpha, badge and listeners
        // rather than relying on what the holder showed before.
        if(position < itemscount) {
            MarketItem item = ((MarketItem)items.get(position));
            background.setAlpha(1);
            background.clearAnimation();
            // A count of -1 means no count badge; any other value, including 0, is shown as text.
            if(item.count != -1) {
                countview.setVisibility(View.VISIBLE);
                countview.setText(""+item.count);
            }else {
                countview.setVisibility(View.GONE);
            }
            // Icon source is picked in order: by iconName when iconId is -1, by iconId when only
            // typeId is -1, otherwise a rendered snapshot. Each path first hides and clears the
            // icon so a recycled holder never shows the previous item's image.
            if(item.iconId == -1) {
                icon.clearAnimation();
                icon.setAlpha(0f);
                icon.setImageDrawable(null);
                a_2.c(icon, item.iconName, NvEventQueueActivity.getInstance());
            }
            else if(item.typeId == -1) {
                icon.clearAnimation();
                icon.setAlpha(0f);
                icon.setImageDrawable(null);
                a_2.b(icon, item.iconId, NvEventQueueActivity.getInstance());
            }
            else {
                icon.clearAnimation();
                icon.setAlpha(0f);
                icon.setImageDrawable(null);
                // The snapshot is requested at 42sdp square, and the callback receives this holder
                // and its position.
                NvEventQueueActivity.getInstance().getSnapShotHelper().RequestSnapShot(item.typeId, item.iconId, 0, 0, 20f, 180f, 45f, 1f,
                        (int) NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._42sdp),
                        (int) NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._42sdp),
                        new SnapshotCallback(this, currentviewholder, position, 7)
                );
            }

            // The blocked flag wins over the basket flag; both fade the icon to 0.2, show a badge
            // and drop the listeners so the slot cannot be tapped.
            if(item.inventoryBlocked) {
                icon.clearAnimation();
                icon.animate().alpha(0.2f).setDuration(300);
                subicon.setVisibility(View.VISIBLE);
                subicon.setImageDrawable(recyclerView.getContext().getDrawable(R.drawable.ic_market_inv_block));
                itemview.setOnTouchListener(null);
                itemview.setOnClickListener(null);
            }
            else if(item.inBasket) {
                icon.clearAnimation();
                icon.animate().alpha(0.2f).setDuration(300);
                subicon.setVisibility(View.VISIBLE);
                subicon.setImageDrawable(recyclerView.getContext().getDrawable(R.drawable.ic_market_inv_basket));
                itemview.setOnTouchListener(null);
                itemview.setOnClickListener(null);
            }
            else {
                // Free items fade back to full alpha and get a press animation plus a type 0 click
                // listener that adds them to the basket.
                icon.clearAnimation();
                icon.animate().alpha(1.0f).setDuration(300);
                subicon.setVisibility(View.GONE);
                itemview.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(),itemview));
                itemview.setOnClickListener(new MarketItemClickListener(this, currentviewholder, item, 0));
            }
        }
        else {
            // Empty slot beyond the item list
            Glide.with(NvEventQueueActivity.getInstance()).clear(icon);
            // Clearing the Glide request on the icon cancels any pending load, so a late image
            // cannot land on the reused empty slot.
            background.clearAnimation();
            background.setAlpha(0.1f);
            icon.setImageDrawable(null);
            countview.setVisibility(View.GONE);
            itemview.setOnTouchListener(null);
            itemview.setOnClickListener(null);
            subicon.setVisibility(View.GONE);
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = d_2.h(parent, R.layout.market_inv_item, parent ,false);

        // MarketItemViewHolder looks up the row's child views once here, so binding only touches
        // cached references.
        return new MarketItemViewHolder(this, view);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clearing the reference here and in detachAll means setInBasket stops before touching any
        // holder while the list is gone.
        this.recyclerView = null;
    }
    @Override
    public final void detachAll() {
        super.detachAll();
        recyclerView = null;
    }


    public final void setInBasket(MarketItem item, boolean basket) {
        final MarketFragment market = this.market;
        // The basket holds at most 20 entries
        if (market.basketAdapter.getItemCount() >= 20) {
            // The limit check runs for both adding and removing, and before the item is changed,
            // so a full basket leaves the item untouched and shows a notice for 3000 ms.
            NvEventQueueActivity.getInstance().getNotyManager().ShowNoty(-1, 2, ResourceUtils.getStringRes(R.string.fragment_market_inventory_max), "", "", 3000);
            return;
        }
        item.inBasket = basket;
        // Any earlier amount is reset, so the basket row starts without one; MarketClickListener
        // refuses to send until it is at least 1.
        item.amount = 0;
        int targetID = item.id;
        MarketItemViewHolder targetholder = null;
        // Finds the adapter position by item id; the holder stays null when detached or when that
        // row is not currently laid out.
        for (int i = 0; i < items.size(); ++i) {
            if (((MarketItem)items.get(i)).id != targetID)
                continue;
            if (recyclerView == null)
                break;
            targetholder = (MarketItemViewHolder)recyclerView.findViewHolderForAdapterPosition(i);
            break;
        }
        // With no holder the method returns here, so the item keeps its new flag and amount but is
        // not appended to basketItems and counts are not refreshed.
        if (targetholder == null) {
            return;
        }
        boolean inbasket = item.inBasket;
        View icon = targetholder.icon;
        ImageView subicon = targetholder.subIcon;
        View itemview = targetholder.itemView;
        if (inbasket) {
            int currentcount = item.count;
            // Stacks above one open the stack dialog to choose a quantity; e.g. count 5 sets the
            // seek bar max to 5 and the label to the "of" string, a space, 5 and the count suffix.
            if (currentcount > 1) {
                MarketStackDialog stackdialog = market.stackDialog;
                stackdialog.item = item;
                stackdialog.selectedCount = 0;
                stackdialog.toggle();
                if (stackdialog.hasView()) {
                    stackdialog.seekBar.setMax(currentcount);
                    TextView maxview = stackdialog.maxCountText;
                    NvEventQueueActivity context = stackdialog.activity;
                    String maxcount = context.getResources().getString(R.string.fragment_market_basket_of) + " " + currentcount
                            + context.getResources().getString(R.string.fragment_market_basket_count);
                    maxview.setText(maxcount);
                }
            }
            if (icon != null)
                icon.setAlpha(0.2f);
            if (subicon != null)
                subicon.setImageDrawable(recyclerView.getContext().getDrawable(R.drawable.ic_market_inv_basket));
            if (subicon != null)
                subicon.setVisibility(View.VISIBLE);
            ArrayList basketlist = market.basketItems;
            basketlist.add(item);
            // The new row is the last one, so after adding to a list of 2 the insert is reported
            // at position 2.
            market.basketAdapter.notifyItemInserted(basketlist.size() - 1);
            market.refreshCounts();
            // Listeners are dropped so the same item cannot be added a second time while it sits
            // in the basket.
            itemview.setOnTouchListener(null);
            itemview.setOnClickListener(null);
        }
        else {
            // Removing mirrors the unblocked bind path, but attaches a type 1 click listener.
            if (icon != null)
                icon.setAlpha(1.0f);
            if (subicon != null)
                subicon.setVisibility(View.GONE);
            itemview.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), itemview));
            itemview.setOnClickListener(new MarketItemClickListener(this, targetholder, item, 1));
        }
    }
}
