/*
 * Binds WarehouseItem names into rows inflated from the warehouse item layout. The caller's list
 * is read by reference for both the count and the row data, so changes to it must be followed by
 * an adapter notification.
 */
package app.fraction.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ViewHolderBase;
import app.views.TrackedAdapter;

import com.calledor.game.R;

import java.util.List;

public final class WarehouseAdapter extends TrackedAdapter {
    public final List items;
    
    	public WarehouseAdapter(final List<WarehouseItem> items, final Context context) {
            super();
            this.items = items;
    	}

    	@Override
    	public final int getItemCount() {
            return this.items.size();
    	}

    	@Override
    	public final void onBindViewHolder(final ViewHolderBase viewHolderBase, final int index) {
            final WarehouseItemHolder itemHolder = (WarehouseItemHolder)viewHolderBase;
            super.onBindViewHolder(itemHolder, index);
            // index stays within 0 to size - 1 only while the list matches the count last given to
            // the RecyclerView.
            final WarehouseItem warehouseItem = (WarehouseItem)this.items.get(index);
            itemHolder.nameView.setText(warehouseItem.name);
    	}

    	@Override
    	public final ViewHolderBase onCreateViewHolder(final RecyclerView recyclerView, final int n) {
            // The view type n is ignored, so every row uses the same item layout and holder.
            return new WarehouseItemHolder(this, androidx.activity.d_2.h(recyclerView, R.layout.family_content_warehouse_item, recyclerView, false));
    	}
}
