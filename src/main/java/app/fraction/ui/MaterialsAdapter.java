/*
 * Binds a list of MaterialItem entries to rows, showing each item's name and amount in a
 * RankViewHolder.
 */
package app.fraction.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;
import com.calledor.game.R;
import recycler.ViewHolderBase;

import java.util.List;

public final class MaterialsAdapter extends TrackedAdapter {
    /**
     * Stored as given, so getItemCount always follows the list's current size and index i in
     * binding maps directly to list position i.
     */
    public final List items;

    public MaterialsAdapter(List<MaterialItem> list, Context context) {
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        RankViewHolder rankViewHolder = (RankViewHolder) viewHolderBase;
        // The base-class bind runs first, before the item's texts are set.
        super.onBindViewHolder(rankViewHolder, i);
        MaterialItem materialItem = (MaterialItem) this.items.get(i);
        String str = materialItem.name;
        TextView textView = rankViewHolder.numberText;
        textView.setText(str);
        rankViewHolder.hoursText.setText(materialItem.amount);
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        // Each row is inflated from the materials buy item layout through the d_2 helper, with the
        // recycler view as its parent.
        return new RankViewHolder(this, d_2.h(recyclerView, R.layout.fraction_content_quests_materials_buy_item, recyclerView, false));
    }
}
