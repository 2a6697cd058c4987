/*
 * Lists Router entries as payday rows, each showing a number, a name and a money string. Binding
 * only sets text. The row's button is wired once, in PaydayViewHolder's constructor, not on each
 * bind.
 */
package app.fraction.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import com.calledor.game.R;

import java.util.List;

public final class PaydayAdapter extends TrackedAdapter {

    public final List items;
    /**
     * The context is not used by the adapter itself; PaydayViewHolder reads it to build its press
     * animator.
     */
    public final Context context;

    public PaydayAdapter(List<Router> paydayItems, Context context) {
        items = paydayItems;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int i) {
        PaydayViewHolder paydayViewHolder = (PaydayViewHolder) viewHolder;
        super.onBindViewHolder(paydayViewHolder, i);

        // The raw list is cast per element and must hold only Router objects.
        Router item = (Router) items.get(i);

        String entry = item.number;
        paydayViewHolder.numberText.setText(entry);

        entry = item.name;
        paydayViewHolder.nameText.setText(entry);

        entry = item.money;
        // Every bind overwrites all three texts, so a recycled row never shows stale values.
        paydayViewHolder.moneyText.setText(entry);
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        View view = androidx.activity.d_2.h(recyclerView, R.layout.fraction_content_members_payday_item, recyclerView, false);
        return new PaydayViewHolder(this, view);
    }
}
