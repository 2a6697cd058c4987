package app.donate;

import android.view.View;

import com.melmemex.core.ui.donate.DonateItem;

/**
 * A row of the subscription page's list (DonateListAdapter) tapped: unless it is the selected row
 * already, the old row's highlight fades out, this row's fades in and the item goes to the list's
 * listener (the page's detail block). kind is the adapter's row kind (1: the subscription list).
 */
public final class SelectionClickListener implements View.OnClickListener
{
    public final DonateListAdapter adapter;
    public final int position;
    public final DonateGridViewHolder holder;
    public final DonateItem item;
    public final int kind;

    public SelectionClickListener(DonateListAdapter adapter, int position, DonateGridViewHolder holder, DonateItem item, int kind)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.listener == null || position == adapter.selectedIndex)
            return;
        if (adapter.selectedNameView != null && adapter.selectedNameView.getVisibility() != View.GONE)
        {
            adapter.selectedNameView.startAnimation(adapter.hideAnimation);
            adapter.selectedNameView.setVisibility(View.GONE);
        }
        if (adapter.selectedCostView != null && adapter.selectedCostView.getVisibility() != View.GONE)
        {
            adapter.selectedCostView.startAnimation(adapter.hideAnimation);
            adapter.selectedCostView.setVisibility(View.GONE);
        }
        adapter.selectedIndex = position;
        adapter.selectedNameView = holder.nameSelected;
        holder.nameSelected.startAnimation(adapter.showAnimation);
        holder.nameSelected.setVisibility(View.VISIBLE);
        adapter.selectedCostView = holder.costSelected;
        holder.costSelected.startAnimation(adapter.showAnimation);
        holder.costSelected.setVisibility(View.VISIBLE);
        adapter.listener.onSelect(item);
    }
}
