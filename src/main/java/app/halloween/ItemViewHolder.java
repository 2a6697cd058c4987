/*
 * Row holder for the Halloween grid. It looks up the name, price and image views once at creation,
 * so HalloweenAdapter can fill them on each bind. The attach and detach hooks do nothing.
 */
package app.halloween;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calledor.game.R;

import app.views.Holder;
import recycler.ViewHolderBase;

public final class ItemViewHolder extends ViewHolderBase implements Holder
{
	public final View itemView;
	public final TextView nameView;
	public final TextView priceView;
	public final ImageView imageView;

	public ItemViewHolder(
			HalloweenAdapter adapter,
			View view)
	{
		super(view);
		itemView = view;
		nameView = view.findViewById(R.id.name);
		priceView = view.findViewById(R.id.price);
		imageView = view.findViewById(com.appsflyer.R.id.image);
	}

	// This holder keeps no extra state to set up or release.
	@Override
	public void onAttach()
	{
	}

	/**
	 * Detaching likewise needs no cleanup, because the adapter clears the image request on the
	 * next bind.
	 */
	@Override
	public void onDetach()
	{
	}
}
