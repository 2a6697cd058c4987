/*
 * Shows DonateItem entries as numbered rows with a name, a reason and a tinted, animated button. A
 * button tap goes through ActionClickListener action 3, which sends the item's id parsed as an
 * int.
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

public final class MemberBlackAdapter extends TrackedAdapter {
	public final List<DonateItem> entries;
	/**
	 * Stored so each bind can build a ButtonAnimator for the row's button.
	 */
	public final Context context;

	public MemberBlackAdapter(List<DonateItem> items, Context context) {
		entries = items;
		this.context = context;
	}

	@Override
	public final int getItemCount() {
		return entries.size();
	}

	@Override
	public final void onBindViewHolder(ViewHolderBase holder, int position) {
		MemberBlackHolder viewHolder = (MemberBlackHolder) holder;
		super.onBindViewHolder(viewHolder, position);
		DonateItem item = entries.get(position);

		// Numbers are 1-based, so position 0 shows "1" and position 9 shows "10". The number
		// follows position, not item data, so it changes if rows move.
		String i = "" + (position + 1);
		viewHolder.numberView.setText(i);

		String name = item.name;
		viewHolder.nameView.setText(name);
		viewHolder.reasonView.setText(item.reason);

		viewHolder.buttonView.setOnTouchListener(new ButtonAnimator(context, viewHolder.buttonView));
		viewHolder.buttonView.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
		// A new listener per bind holds this row's item, so a reused holder acts on the item it
		// currently shows.
		viewHolder.buttonView.setOnClickListener(new ActionClickListener(3, this, item));
	}

	@Override
	public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
		View view = d_2.h(parent, R.layout.fraction_content_members_black_item, parent, false);
		MemberBlackHolder holder = new MemberBlackHolder(this, view);
		return holder;
	}
}
