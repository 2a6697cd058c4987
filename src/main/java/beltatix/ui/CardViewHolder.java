/*
 * Row holder for the card list. Its constructor finds the row's name and value text views and
 * attaches a press animator and a click listener to the row's container.
 */
package beltatix.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;
import app.views.Holder;

public final class CardViewHolder extends ViewHolderBase implements Holder
{
	public static final int viewType;
	public final TextView nameView;
	public final TextView valueView;

	@Override
	public void onAttach()
	{
	}

	@Override
	public void onDetach()
	{
	}

	public CardViewHolder(final CardsAdapter adapter, final View view)
	{
		super(view);
		this.nameView = (TextView) view.findViewById(R.id.bnk_item_name);
		this.valueView = (TextView) view.findViewById(R.id.bnk_item_value);
		final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bnk_listitem);
		// The animator takes the adapter's context, so the adapter must already hold a context
		// before any row is created.
		linearLayout.setOnTouchListener(new ButtonAnimator(adapter.context, linearLayout));
		linearLayout.setOnClickListener(new com.akexorcist.roundcornerprogressbar.a_2(this, 4));
	}

	static {
		viewType = 0;
	}
}
