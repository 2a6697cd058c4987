/*
 * Shows MedicQuestItem entries with a name, id, date, distance and a tinted, animated button. A
 * button tap goes through ActionClickListener action 10, which sends the values 49, 1 and the
 * item's id.
 */
package app.fraction.ui;

import android.content.Context;
import android.view.View;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.List;

public final class QuestMedicAdapter extends TrackedAdapter {
	public final List<MedicQuestItem> entries;
	/**
	 * Stored so each bind can build a ButtonAnimator for the row's button.
	 */
	public final Context context;

	public QuestMedicAdapter(List<MedicQuestItem> items, Context context) {
		entries = items;
		this.context = context;
	}

	@Override
	public final int getItemCount() {
		return entries.size();
	}

	@Override
	public final void onBindViewHolder(ViewHolderBase holder, int position) {
		QuestMedicHolder viewHolder = (QuestMedicHolder) holder;
		super.onBindViewHolder(viewHolder, position);
		MedicQuestItem item = entries.get(position);

		String name = item.name;
		viewHolder.nameView.setText(name);

		// The id is turned into a String, because setText with an int would look it up as a string
		// resource id.
		String i = "" + item.id;
		viewHolder.idView.setText(i);

		viewHolder.dateView.setText(item.date);
		viewHolder.distView.setText(item.distance);

		viewHolder.buttonView.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
		viewHolder.buttonView.setOnTouchListener(new ButtonAnimator(context, viewHolder.buttonView));
		// A new listener per bind holds this row's item, so a reused holder sends the id of the
		// item it currently shows.
		viewHolder.buttonView.setOnClickListener(new ActionClickListener(10, this, item));
	}

	@Override
	public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
		View view = d_2.h(parent, R.layout.fraction_content_quests_medic_item, parent, false);
		QuestMedicHolder holder = new QuestMedicHolder(this, view);
		return holder;
	}
}
