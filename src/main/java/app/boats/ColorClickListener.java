/*
 * Forwards a row button click to the adapter's listener with the item id and a code: action 0
 * sends 1 and any other action sends 0. Nothing happens when no listener is set.
 */
package app.boats;

import android.view.View;

public final class ColorClickListener implements View.OnClickListener
{
	public final int action;
	public final BoatItem item;
	public final BoatsAdapter owner;

	public ColorClickListener(BoatsAdapter owner, BoatItem item, int action)
	{
		this.action = action;
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		switch (action)
		{
			case 0:
				if (owner.listener != null)
					owner.listener.onAction(item.id, 1);

				return;

			default:
				if (owner.listener != null)
					owner.listener.onAction(item.id, 0);

				return;
		}
	}
}
