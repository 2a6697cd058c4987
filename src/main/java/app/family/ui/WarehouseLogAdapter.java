/*
 * Adapter that shows each WarehouseLogEntry as a row with name, action and date text, creating
 * WarehouseLogHolder rows from the warehouse log item layout. The row count equals the list size,
 * and the list is used as given.
 */
package app.family.ui;

import android.content.Context;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.List;

public final class WarehouseLogAdapter extends TrackedAdapter {

    public final List<WarehouseLogEntry> items;

    public WarehouseLogAdapter(List<WarehouseLogEntry> items, Context c) {
        this.items = items;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new WarehouseLogHolder(this, d_2.h(parent, R.layout.family_content_warehouse_log_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        WarehouseLogHolder holder = (WarehouseLogHolder) viewHolder;
        super.onBindViewHolder(holder, position);
        // items.get throws for a position outside the list, so the list contents and the count
        // reported to the view must change together.
        WarehouseLogEntry item = items.get(position);
        holder.nameText.setText(item.name);
        holder.actionText.setText(item.action);
        holder.dateText.setText(item.date);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
