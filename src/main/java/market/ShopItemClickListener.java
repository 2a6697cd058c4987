/*
 * Handles taps on a shop cell using the item and holder captured at bind time, and selects that
 * item through ShopAdapter.setItemSelected(item, true). Both action values take the same path.
 */
package market;

import android.view.View;

public final class ShopItemClickListener implements View.OnClickListener {
    public final int action;
    public final ShopAdapter adapter;
    public final ShopItemViewHolder holder;
    public final MarketItem item;

    public ShopItemClickListener(ShopAdapter adapter, ShopItemViewHolder holder, MarketItem item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // getAdapterPosition() returns -1 (RecyclerView.NO_POSITION) when the holder has
                // no current adapter position, and taps at that moment are ignored.
                if (this.holder.getAdapterPosition() != -1)
                    this.adapter.setItemSelected(this.item, true);
                break;
            default:
                if (this.holder.getAdapterPosition() != -1)
                    this.adapter.setItemSelected(this.item, true);
                break;
        }
    }
}
