/*
 * Binds a list of TopPlayerEntry items to rows that show a name and a value. The list is held by
 * reference, so the count and rows follow whatever the caller's list holds when the RecyclerView
 * queries it. The caller must notify the adapter after changing that list.
 */
package app.fraction.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ViewHolderBase;
import app.views.TrackedAdapter;

import com.calledor.game.R;

import java.util.List;

public final class TopPlayerAdapter extends TrackedAdapter {
    public final List items;
    
    public TopPlayerAdapter(final List<TopPlayerEntry> items, final Context context) {
        super();
        this.items = items;
    }
    
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public final void onBindViewHolder(final ViewHolderBase viewHolderBase, final int index) {
        final TopPlayersViewHolder topPlayersViewHolder = (TopPlayersViewHolder)viewHolderBase;
        // The base class bind runs before this row's texts are set.
        super.onBindViewHolder(topPlayersViewHolder, index);
        // The index comes from the RecyclerView and lies in 0 to size - 1 while the list matches
        // what the adapter last reported.
        final TopPlayerEntry topPlayerEntry = (TopPlayerEntry)this.items.get(index);
        topPlayersViewHolder.nameText.setText(topPlayerEntry.name);
        topPlayersViewHolder.valueText.setText(topPlayerEntry.value);
    }
    
    @Override
    public final ViewHolderBase onCreateViewHolder(final RecyclerView recyclerView, final int n) {
        // The view type n is ignored, so every row is inflated from the same item layout and
        // wrapped in a TopPlayersViewHolder.
        return new TopPlayersViewHolder(this, androidx.activity.d_2.h(recyclerView, R.layout.fraction_content_topplayer_item, recyclerView, false));
    }
}
