package app.boats;

import android.view.View;

/**
 * The colour page's buttons: 0 the back button, which goes back as the rent page's back button
 * does (BoatsController.sendRentRequest); 1 the buy button, whose request the code doesn't show.
 */
public final class FontResult implements View.OnClickListener
{
	public final ColorFragment fragment;
	public final int action;

	public FontResult(ColorFragment fragment, int action)
	{
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void onClick(View view)
	{
		switch (action)
		{
			case 0:
				fragment.callback.sendRentRequest();
				break;
		}
	}
}
