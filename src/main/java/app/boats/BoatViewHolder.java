/*
 * Caches the widgets of one boat row, found once in the constructor, so binding code can set them
 * without searching the row's view again.
 */
package app.boats;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calledor.game.R;

import app.views.Holder;
import recycler.ViewHolderBase;

public final class BoatViewHolder extends ViewHolderBase implements Holder
{
	/**
	 * Not set in this class; it stays 0 until a caller writes it.
	 */
	public int position;

	public final ImageView itemImage;
	public final TextView itemName;
	public final TextView itemSpeed;
	public final FrameLayout btnSettings;
	public final FrameLayout btnAction;
	public final TextView btnActionText;

	public BoatViewHolder(View view)
	{
		super(view);

		itemImage = view.findViewById(R.id.item_image);
		itemName = view.findViewById(R.id.item_name);
		itemSpeed = view.findViewById(R.id.item_speed);
		btnSettings = view.findViewById(R.id.btn_settings);
		btnAction = view.findViewById(R.id.btn_action);
		btnActionText = view.findViewById(R.id.btn_action_text);
	}

	/**
	 * The Holder attach and detach hooks have no work here, because this class sets up no
	 * listeners or animations of its own.
	 */
	@Override
	public void onAttach()
	{

	}

	@Override
	public void onDetach()
	{

	}
}
