/*
 * Adapter that shows each PlayerRank as a row with name and rank text, with the row count
 * following the list size. The list is used as passed in, so changes to it must be followed by a
 * notification to the adapter.
 */
package app.family.ui;

import android.content.Context;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.List;

public final class TopPlayerAdapter extends TrackedAdapter {

    public final List<PlayerRank> items;

    public TopPlayerAdapter(List<PlayerRank> items, Context c) {
        this.items = items;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new TopPlayerHolder(this, d_2.h(parent, R.layout.family_content_topplayer_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        TopPlayerHolder holder = (TopPlayerHolder) viewHolder;
        super.onBindViewHolder(holder, position);
        // items.get throws for a position past the list end, so the list and the count reported to
        // the view must change together.
        PlayerRank item = items.get(position);
        holder.nameText.setText(item.name);
        holder.rankText.setText(item.rank);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
