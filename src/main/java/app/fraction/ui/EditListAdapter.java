/*
 * Shows a list of CatalogItem entries in a RecyclerView. Each bound row gets the item's text, the
 * FractionManager's tint and a press animation. Clicks go through ActionClickListener with action
 * 0, which calls this adapter's listener with the clicked item.
 */
package app.fraction.ui;

import android.view.View;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.List;

public final class EditListAdapter extends TrackedAdapter {
	/**
	 * The list is kept by reference and read on every count and bind. RecyclerView only sees
	 * changes to it through the adapter's notify calls.
	 */
	public List<CatalogItem> items;
	/**
	 * The listener is read when a row is clicked, not when it is bound. Setting or replacing it
	 * later affects rows that are already on screen.
	 */
	public MessageListOperation listener;

	public EditListAdapter(List<CatalogItem> items) {
		this.items = items;
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(ViewHolderBase holder, int position) {
		EditItemHolder viewHolder = (EditItemHolder) holder;
		super.onBindViewHolder(viewHolder, position);
		CatalogItem item = items.get(position);

		String text = item.text;
		viewHolder.textView.setText(text);

		viewHolder.frameView.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
		viewHolder.frameView.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), viewHolder.frameView));
		// Each bind builds a new listener holding this row's item, so a holder reused for another
		// position clicks for its new item.
		viewHolder.frameView.setOnClickListener(new ActionClickListener(0, this, item));
	}

	@Override
	public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
		View view = d_2.h(parent, R.layout.fraction_content_quests_edit_item, parent, false);
		EditItemHolder holder = new EditItemHolder(this, view);
		return holder;
	}

	@Override
	public final void detachAll() {
		super.detachAll();
		// After this, rows still on screen ignore clicks, because ActionClickListener skips a null
		// listener.
		listener = null;
	}
}
