/*
 * Finds five text views in the log row layout once, when the holder is created, so
 * LawyerLogAdapter can set them on each bind without searching again. The attach and detach hooks
 * are empty.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.TextView;

import app.views.Holder;
import com.calledor.game.R;
import recycler.ViewHolderBase;

public final class LawyerLogHolder extends ViewHolderBase implements Holder {
	public final TextView nameView;
	public final TextView idView;
	public final TextView actionView;
	public final TextView name2View;
	public final TextView dateView;

	public LawyerLogHolder(LawyerLogAdapter adapter, View view) {
		super(view);
		nameView = view.findViewById(R.id.frac_content_quests_lawyer_name);
		idView = view.findViewById(R.id.frac_content_quests_lawyer_id);
		actionView = view.findViewById(R.id.frac_content_quests_lawyer_action);
		name2View = view.findViewById(R.id.frac_content_quests_lawyer_name2);
		dateView = view.findViewById(R.id.frac_content_quests_lawyer_date);
	}

	@Override
	public void onAttach() {
	}

	@Override
	public void onDetach() {
	}
}
