/*
 * RecyclerView adapter for the shop grid. It binds each MarketItem to a ShopItemViewHolder with
 * its name, price and currency, optional count and icon, and fades cells that are already in the
 * basket. It keeps the attached RecyclerView so setItemSelected can update the visible cell for an
 * item. On selection it also appends the item to the owning MarketFragment's basketItems and
 * refreshes that fragment's counters.
 */
package market;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import com.melmemex.core.managers.ButtonAnimator;
import io.sentry.util.a_2;
import recycler.ViewHolderBase;
import snapshot.SnapshotCallback;
import app.views.TrackedAdapter;

import java.util.ArrayList;

public final class ShopAdapter extends TrackedAdapter {
    public final MarketFragment owner;
    /**
     * After setMode this is the same list as the fragment's shopItems, and the callers who change
     * it issue the notify calls.
     */
    public ArrayList items;
    /**
     * Set on attach and cleared on detach or detachAll; while it is null, setItemSelected finds no
     * holder and stops after setting the flag.
     */
    public MemSafeRecyclerView recyclerView;

    public ShopAdapter(MarketFragment owner, ArrayList<MarketItem> items) {
        this.items = items;
        this.owner = owner;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = (MemSafeRecyclerView) recyclerView;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        // Cells are recycled, so each bind resets the background alpha and animation that an
        // earlier item may have left.
        super.onBindViewHolder(holder, position);
        ShopItemViewHolder vh = (ShopItemViewHolder) holder;
        MarketItem item = (MarketItem) this.items.get(position);

        vh.background.setAlpha(1.0F);
        vh.background.clearAnimation();

        vh.nameText.setText(item.name);

        String priceStr = item.price + " " + NvEventQueueActivity.getInstance().getResources().getString(R.string.fragment_market_basket_valute);
        vh.priceText.setText(priceStr);

        // -1 hides the count; any other value, including 0, is shown.
        if (item.count != -1) {
            vh.countText.setVisibility(View.VISIBLE);
            vh.countText.setText(String.valueOf(item.count));
        } else {
            vh.countText.setVisibility(View.GONE);
        }

        // Icon source: iconId -1 loads by iconName, typeId -1 loads by iconId, and otherwise
        // a 42sdp square snapshot is requested. Each path first blanks the icon, so a recycled
        // cell never shows the previous item's image.
        if (item.iconId == -1) {
            vh.icon.clearAnimation();
            vh.icon.setAlpha(0.0F);
            vh.icon.setImageDrawable(null);
            a_2.c(vh.icon, item.iconName, NvEventQueueActivity.getInstance());
        } else if (item.typeId == -1) {
            vh.icon.clearAnimation();
            vh.icon.setAlpha(0.0F);
            vh.icon.setImageDrawable(null);
            a_2.b(vh.icon, item.iconId, NvEventQueueActivity.getInstance());
        } else {
            vh.icon.clearAnimation();
            vh.icon.setAlpha(0.0F);
            vh.icon.setImageDrawable(null);
            NvEventQueueActivity.getInstance().getSnapShotHelper().RequestSnapShot(
                    item.typeId, item.iconId, 0, 0, 20.0F, 180.0F, 45.0F, 1.0F,
                    (int) NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._42sdp),
                    (int) NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._42sdp),
                    new SnapshotCallback(this, vh, position, 8));
        }

        // In-basket cells fade to 0.2 alpha over 300 ms and lose their listeners, so they can't be
        // picked again. Other cells fade to full alpha and get a select listener with action 0.
        if (item.inBasket) {
            vh.icon.clearAnimation();
            vh.icon.animate().alpha(0.2F).setDuration(300L);
            vh.subIcon.setVisibility(View.VISIBLE);
            vh.itemView.setOnTouchListener(null);
            vh.itemView.setOnClickListener(null);
        } else {
            vh.icon.clearAnimation();
            vh.icon.animate().alpha(1.0F).setDuration(300L);
            vh.subIcon.setVisibility(View.GONE);
            vh.itemView.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), vh.itemView));
            vh.itemView.setOnClickListener(new ShopItemClickListener(this, vh, item, 0));
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        View v = androidx.activity.d_2.h(parent, R.layout.market_shop_item, parent, false);
        return new ShopItemViewHolder(this, v);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public final void detachAll() {
        super.detachAll();
        this.recyclerView = null;
    }

    /**
     * Sets inBasket first, then takes the first position whose id matches; if nothing matches, the
     * position stays -1 and the holder lookup yields null. The method returns whenever no holder
     * is found. An off-screen item then keeps the new flag but is not appended to the basket, and
     * the counts are not refreshed.
     */
    public final void setItemSelected(MarketItem item, boolean selected) {
        item.inBasket = selected;
        int itemId = item.id;
        int position = -1;

        for (int i = 0; i < this.items.size(); i++) {
            if (((MarketItem) this.items.get(i)).id == itemId) {
                position = i;
                break;
            }
        }

        ShopItemViewHolder vh = null;
        if (this.recyclerView != null) {
            vh = (ShopItemViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
        }
        if (vh == null) return;

        if (item.inBasket) {
            if (vh.icon != null) vh.icon.setAlpha(0.2F);
            if (vh.subIcon != null) vh.subIcon.setVisibility(View.VISIBLE);

            // Appends and announces the new last index; a basket of 2 becomes 3, and position 2 is
            // reported as inserted.
            this.owner.basketItems.add(item);
            this.owner.basketAdapter.notifyItemInserted(this.owner.basketItems.size() - 1);
            this.owner.refreshCounts();

            vh.itemView.setOnTouchListener(null);
            vh.itemView.setOnClickListener(null);
        } else {
            if (vh.icon != null) vh.icon.setAlpha(1.0F);
            if (vh.subIcon != null) vh.subIcon.setVisibility(View.GONE);

            vh.itemView.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), vh.itemView));
            vh.itemView.setOnClickListener(new ShopItemClickListener(this, vh, item, 1));
        }
    }
}
