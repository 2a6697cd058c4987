/*
 * Handles the stack dialog's buttons using the dialog's item, selectedCount and owning fragment.
 * Confirm writes the chosen count onto the item and redraws the basket. Any other action cancels:
 * it sends an RPC, clears the grid selection, trims the basket and recounts.
 */
package market;

import android.view.View;

public final class StackClickListener implements View.OnClickListener {
    public final int action;
    public final MarketStackDialog owner;

    public StackClickListener(MarketStackDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // confirm the chosen stack count
                MarketFragment mf = this.owner.owner;
                MarketItem item = this.owner.item;
                int count = this.owner.selectedCount;
                item.stackCount = count;
                // Only the basket list is redrawn; the total from updateBasketTotal ignores
                // stackCount, so it is not recomputed here.
                mf.basketAdapter.notifyDataSetChanged();
                this.owner.show();
                break;
            default:
                // cancel: notify the server, deselect the item and drop the last basket entry
                this.owner.owner.sendBuyRequest(this.owner.item.id);

                int itemId = this.owner.item.id;
                // Goes through the fragment so the adapter for the current mode clears the item's
                // selection.
                this.owner.owner.updateItemSelection(itemId);

                // The last basket entry is removed, which matches the item most recently appended
                // by ShopAdapter.setItemSelected. The guard skips removal when the basket is empty
                // or the adapter count runs past the list size.
                int idx = this.owner.owner.basketAdapter.getItemCount() - 1;
                if (this.owner.owner.basketItems.size() > idx && idx >= 0) {
                    this.owner.owner.basketItems.remove(idx);
                    this.owner.owner.basketAdapter.notifyDataSetChanged();
                    this.owner.owner.refreshCounts();
                }

                this.owner.owner.basketAdapter.notifyDataSetChanged();
                // Both branches end by calling show() on the stack dialog.
                this.owner.show();
                break;
        }
    }
}
