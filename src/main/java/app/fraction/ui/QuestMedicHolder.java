/*
 * Finds five views in the medic row layout once, using the ids that start with
 * frac_content_quests_lawyer. buttonView is a TextView, which QuestMedicAdapter tints and makes
 * clickable. The attach and detach hooks are empty.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.TextView;

import app.views.Holder;
import com.calledor.game.R;
import recycler.ViewHolderBase;

public final class QuestMedicHolder extends ViewHolderBase implements Holder {
	public final TextView nameView;
	public final TextView idView;
	public final TextView dateView;
	public final TextView distView;
	public final TextView buttonView;

	public QuestMedicHolder(QuestMedicAdapter adapter, View view) {
		super(view);
		nameView = view.findViewById(R.id.frac_content_quests_lawyer_name);
		idView = view.findViewById(R.id.frac_content_quests_lawyer_id);
		dateView = view.findViewById(R.id.frac_content_quests_lawyer_date);
		distView = view.findViewById(R.id.frac_content_quests_lawyer_dist);
		buttonView = view.findViewById(R.id.frac_content_quests_lawyer_btn);
	}

	@Override
	public void onAttach() {
	}

	@Override
	public void onDetach() {
	}
}
