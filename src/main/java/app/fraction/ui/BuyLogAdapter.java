/*
 * Shows one purchase-log list: each MaterialItem row displays its number and hours strings and a
 * log button tinted with the fraction manager's current colors. Rows are created from the buy-log
 * item layout as BuyLogViewHolder instances, and every bind rewires that row's button for the item
 * now at that position.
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

public final class BuyLogAdapter extends TrackedAdapter {

    public final List items;
    public final Context context;

    public BuyLogAdapter(List<MaterialItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int i) {
        BuyLogViewHolder viewHolder1 = (BuyLogViewHolder) viewHolder;
        super.onBindViewHolder(viewHolder1, i);

        // The list field is raw, so this cast relies on the constructor having received
        // MaterialItem elements; any other element type fails here with a ClassCastException.
        MaterialItem d = (MaterialItem) items.get(i);

        String entry = d.number;
        viewHolder1.numberText.setText(entry);

        entry = d.hours;
        viewHolder1.hoursText.setText(entry);

        View view = viewHolder1.logButton;
        view.setOnTouchListener(new ButtonAnimator(context, view));
        FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
        viewHolder1.logButton.setBackgroundTintList(fractionManager.tintColors);
        view = viewHolder1.logButton;
        // A new listener carrying code 9, this adapter and the bound item is set on each bind, so
        // a recycled row never acts on the item it showed before.
        view.setOnClickListener(new ActionClickListener(9, this, d));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        View view = androidx.activity.d_2.h(recyclerView, R.layout.fraction_content_quests_materials_buy_log_item, recyclerView, false);
        return new BuyLogViewHolder(this, view);
    }
}
