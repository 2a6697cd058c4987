/*
 * Adapter that shows each SettingsLogEntry as one row with name, action and date text, with one
 * row per list element. The list is stored as given, so changes to it must be announced to the
 * adapter before rows are rebound.
 */
package app.family.ui;

import android.content.Context;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.List;

public final class SettingsLogAdapter extends TrackedAdapter {

    public final List<SettingsLogEntry> items;

    public SettingsLogAdapter(List<SettingsLogEntry> items, Context c) {
        this.items = items;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new SettingsLogHolder(this, d_2.h(parent, R.layout.family_content_settings_log_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        SettingsLogHolder holder = (SettingsLogHolder) viewHolder;
        // The base adapter's bind runs before the texts are set, so nothing it does can overwrite
        // them.
        super.onBindViewHolder(holder, position);
        SettingsLogEntry item = items.get(position);
        holder.nameText.setText(item.name);
        holder.actionText.setText(item.action);
        holder.dateText.setText(item.date);
    }

    @Override
    public final int getItemCount() {
        // An empty list gives zero rows, and onBindViewHolder is then never called.
        return items.size();
    }
}
