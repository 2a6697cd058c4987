/*
 * Adapter that turns each FontResult in the list into one row, writing its name, rank and message
 * into a DiplomacyMessageHolder. The row count follows the list size. The list is stored as passed
 * in, so any change to it has to go along with a notification to the adapter.
 */
package app.family.ui;

import android.content.Context;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.List;

public final class DiplomacyAdapter extends TrackedAdapter {

    public final List<FontResult> items;

    public DiplomacyAdapter(List<FontResult> items, Context c) {
        this.items = items;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new DiplomacyMessageHolder(this, d_2.h(parent, R.layout.family_content_diplomacy_message, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        DiplomacyMessageHolder holder = (DiplomacyMessageHolder) viewHolder;
        // The base adapter's bind runs before the row texts are set, so nothing it does to the
        // holder can overwrite them.
        super.onBindViewHolder(holder, position);
        FontResult item = items.get(position);
        holder.nameText.setText(item.name);
        holder.rankText.setText(item.rank);
        holder.messageText.setText(item.message);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
