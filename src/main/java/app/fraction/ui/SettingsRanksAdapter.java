/*
 * Lists RankData rows for the settings rank screen, each with a position number, a name, an hours
 * string and two tinted buttons. Each bind replaces both buttons' touch and click listeners with
 * ones tied to that row's RankData, using RankClickListener with codes 0 and 1.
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

public final class SettingsRanksAdapter extends TrackedAdapter {

    public final List items;
    public final Context context;

    public SettingsRanksAdapter(List<RankData> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int i) {
        RankViewHolder2 viewHolder1 = (RankViewHolder2) viewHolder;
        super.onBindViewHolder(viewHolder1, i);

        // The raw list is cast per element and must hold only RankData objects.
        RankData d = (RankData) items.get(i);

        StringBuilder sb = new StringBuilder();
        // The shown number comes from the position, not from the data, so position 0 shows "1".
        // The number follows list order even if the data would carry its own number.
        sb.append(i + 1);
        String entry = sb.toString();
        viewHolder1.numberText.setText(entry);

        String name = d.name;
        viewHolder1.nameText.setText(name);

        entry = d.hours;
        viewHolder1.hoursText.setText(entry);

        View view = viewHolder1.button1;
        view.setOnTouchListener(new ButtonAnimator(context, view));
        FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
        viewHolder1.button1.setBackgroundTintList(fractionManager.tintColors);
        view = viewHolder1.button1;
        // Code 0 goes with the first button; the second button below uses code 1 with the same
        // RankData.
        view.setOnClickListener(new RankClickListener(d, 0));

        view = viewHolder1.button2;
        view.setOnTouchListener(new ButtonAnimator(context, view));
        fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
        viewHolder1.button2.setBackgroundTintList(fractionManager.tintColors);
        view = viewHolder1.button2;
        view.setOnClickListener(new RankClickListener(d, 1));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        View view = androidx.activity.d_2.h(recyclerView, R.layout.fraction_content_settings_ranks_item, recyclerView, false);
        return new RankViewHolder2(this, view);
    }
}
