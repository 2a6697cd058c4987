/*
 * Adapter for the card list. It keeps the caller's list by reference and binds each ActionMode2
 * entry's name and value into a CardViewHolder. Every row gets the same holder type, whatever
 * viewType is passed.
 */
package beltatix.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import app.views.TrackedAdapter;

import java.util.List;

public final class CardsAdapter extends TrackedAdapter
{
	public final List cards;
	public final Context context;

	public CardsAdapter(final List<ActionMode2> cards, final Context context)
	{
		this.cards = cards;
		this.context = context;
	}

	@Override
	public int getItemCount()
	{
		// The shared list is read on each call, so its current size sets the row count.
		return this.cards.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolderBase holder, final int position)
	{
		final CardViewHolder cardViewHolder = (CardViewHolder) holder;
		super.onBindViewHolder(cardViewHolder, position);
		// Each entry must be an ActionMode2 instance; otherwise this cast throws
		// ClassCastException.
		final ActionMode2 actionMode2 = (ActionMode2) this.cards.get(position);
		cardViewHolder.nameView.setText(actionMode2.name);
		cardViewHolder.valueView.setText(actionMode2.value);
	}

	@Override
	public ViewHolderBase onCreateViewHolder(final RecyclerView recyclerView, final int viewType)
	{
		return new CardViewHolder(this, androidx.activity.d_2.h(recyclerView, R.layout.beltatix_cards_item, recyclerView, false));
	}
}
