/*
 * Looks up the views of one basket row once at construction, so the adapter can bind name, count,
 * price, background, icon and minus button without searching again.
 */
package market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import app.views.Holder;

public final class MarketViewHolder extends ViewHolderBase implements Holder {
	public final FrameLayout minus;
	public final FrameLayout background;

	public final ImageView icon;

	public final TextView name;
	public final TextView price;
	public final TextView count;


	public MarketViewHolder(MarketAdapter adapter, View view) {
		super(view);
		minus = view.findViewById(R.id.market_minus);
		background = view.findViewById(R.id.market_bg);

		icon = view.findViewById(R.id.market_icon);

		name = view.findViewById(R.id.market_name);
		price = view.findViewById(R.id.market_price);
		count = view.findViewById(R.id.market_count);
	}

	/**
	 * The Holder attach and detach hooks do nothing for this row.
	 */
	@Override
	public final void onDetach() {
	}

	@Override
	public final void onAttach() {
	}

}
