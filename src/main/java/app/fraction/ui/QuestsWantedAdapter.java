/*
 * Shows wanted entries (ResourceEntry) with a name, an "ID: " label, a five-star rank and find and
 * free buttons. Each bind redraws all stars and rewires both buttons for the entry now at that
 * position. The two buttons share WantedItemClickListener, told apart by codes 0 and 1.
 */
package app.fraction.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;

import com.nornerel.core.ui.fraction.FractionManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.List;

public final class QuestsWantedAdapter extends TrackedAdapter {

    public final List items;
    public final Context context;

    public QuestsWantedAdapter(List<ResourceEntry> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int i) {
        WantedItemViewHolder viewHolder1 = (WantedItemViewHolder) viewHolder;
        super.onBindViewHolder(viewHolder1, i);

        // The raw list is cast per element and must hold only ResourceEntry objects.
        ResourceEntry data = (ResourceEntry) items.get(i);

        String entry = data.name;
        viewHolder1.nameText.setText(entry);

        // The level is joined after a fixed prefix; a level of 42 gives "ID: 42".
        entry = "ID: " + data.level;
        viewHolder1.idText.setText(entry);

        // Five stars, the first starCount of them active
        for (i = 0; i < 5; i++) {
            if (i < data.rank) {
                viewHolder1.stars[i].setImageDrawable(context.getDrawable(R.drawable.ic_star_active));
            } else {
                viewHolder1.stars[i].setImageDrawable(context.getDrawable(R.drawable.ic_star_inactive));
            }
        }

        FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
        viewHolder1.findButton.setBackgroundTintList(fractionManager.tintColors);
        View view = viewHolder1.findButton;
        view.setOnTouchListener(new ButtonAnimator(context, view));
        view = viewHolder1.findButton;
        // Code 0 marks the find button; the free button below uses code 1 with the same entry.
        view.setOnClickListener(new WantedItemClickListener(data, 0));

        fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
        viewHolder1.freeButton.setBackgroundTintList(fractionManager.tintColors);
        view = viewHolder1.freeButton;
        view.setOnTouchListener(new ButtonAnimator(context, view));
        view = viewHolder1.freeButton;
        view.setOnClickListener(new WantedItemClickListener(data, 1));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        View view = androidx.activity.d_2.h(recyclerView, R.layout.fraction_content_quests_wanted_item, recyclerView, false);
        return new WantedItemViewHolder(this, view);
    }
}
