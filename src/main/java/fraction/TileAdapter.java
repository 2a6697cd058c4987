/*
 * Binds each RequestPayload in the list to a quest row. Text goes to the name field, value to the
 * id field and label to the date field. The row's button gets the fraction manager's tint, a press
 * animation and a click listener that carries the payload.
 */
package fraction;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fraction.ui.ActionClickListener;
import app.fraction.ui.RequestPayload;
import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.List;

/**
 * FractionManager.tileAdapter, the lawyer's quests (LawyerQuestsFragment): a quest's title, id and
 * summary in the quest row (the medic quests' layout, whose ids are the lawyer's), its button
 * taking the quest (ActionClickListener kind 8: 45, 1, id).
 */
public final class TileAdapter extends TrackedAdapter {

    public final List items;

    public TileAdapter(List items, Context context) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        // LineHolder only wraps the view, so each bind looks up the quest layout's fields by id
        // rather than reading cached ones.
        return new LineAdapter.LineHolder(androidx.activity.d_2.h(parent, R.layout.fraction_content_quests_medic_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // Throws ClassCastException when the item at this position is not a RequestPayload.
        RequestPayload quest = (RequestPayload) items.get(position);
        View row = viewHolder.itemView;
        ((TextView) row.findViewById(R.id.frac_content_quests_lawyer_name)).setText(quest.text);
        ((TextView) row.findViewById(R.id.frac_content_quests_lawyer_id)).setText(String.valueOf(quest.value));
        ((TextView) row.findViewById(R.id.frac_content_quests_lawyer_date)).setText(quest.label);
        View button = row.findViewById(R.id.frac_content_quests_lawyer_btn);
        button.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
        button.setOnTouchListener(new ButtonAnimator(row.getContext(), button));
        // Each bind makes a new listener, so a recycled row's button sends the quest it now shows.
        button.setOnClickListener(new ActionClickListener(8, this, quest));
    }
}
