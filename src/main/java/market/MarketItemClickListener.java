/*
 * Forwards a tap on a free inventory slot to MarketAdapter2.setInBasket with basket set to true.
 */
package market;

import android.view.View;

public final class MarketItemClickListener implements View.OnClickListener {

    public final MarketAdapter2 adapter;
    public final MarketItemViewHolder holder;
    public final MarketItem item;
    /**
     * Type 0 comes from binding and 1 from the remove path of setInBasket; both branches run the
     * same code.
     */
    public final int type;

    public MarketItemClickListener(MarketAdapter2 adapter, MarketItemViewHolder holder, MarketItem item, int type) {

        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // -1 means the holder has no current adapter position, so the tap is ignored.
                if(holder.getPosition() == -1)return;

                adapter.setInBasket(item, true);
                break;
            default:
                if(holder.getPosition() == -1)return;

                adapter.setInBasket(item, true);
                break;

        }
    }
}
