/*
 * Binds each LawyerLogEntry into five text views of a log row. There is no click handling, and the
 * Context argument is not kept.
 */
package app.fraction.ui;

import android.content.Context;
import android.view.View;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;
import com.calledor.game.R;
import recycler.ViewHolderBase;

import java.util.List;

public final class LawyerLogAdapter extends TrackedAdapter {
	/**
	 * The list is held by reference, not copied, so edits to it show up here.
	 */
	public final List<LawyerLogEntry> entries;

	public LawyerLogAdapter(List<LawyerLogEntry> items, Context context) {
		entries = items;
	}

	@Override
	public final int getItemCount() {
		return entries.size();
	}

	@Override
	public final void onBindViewHolder(ViewHolderBase holder, int position) {
		LawyerLogHolder viewHolder = (LawyerLogHolder) holder;
		super.onBindViewHolder(viewHolder, position);
		LawyerLogEntry item = entries.get(position);

		String name = item.name;
		viewHolder.nameView.setText(name);

		// The id is turned into a String first, because TextView.setText with an int looks up a
		// string resource with that id instead of showing the number.
		String i = "" + item.id;
		viewHolder.idView.setText(i);

		viewHolder.actionView.setText(item.action);
		viewHolder.name2View.setText(item.secondName);
		viewHolder.dateView.setText(item.date);
	}

	@Override
	public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
		View view = d_2.h(parent, R.layout.fraction_content_quests_lawyer_log_item, parent, false);
		LawyerLogHolder holder = new LawyerLogHolder(this, view);
		return holder;
	}
}
