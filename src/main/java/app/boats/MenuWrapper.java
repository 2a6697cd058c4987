package app.boats;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Lights an upgrade row's buy button while it is pressed: its background goes to full alpha on
 * down and back to 0.15 on up or cancel. The click itself is left to the view.
 */
public final class MenuWrapper implements View.OnTouchListener
{
	public final UpgradeFragment fragment;
	public final int row;

	public MenuWrapper(UpgradeFragment fragment, int row)
	{
		this.fragment = fragment;
		this.row = row;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		ImageView background = (ImageView) fragment.views.rows[row].f;
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				background.clearAnimation();
				background.animate().alpha(1f).setDuration(300L).start();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				background.clearAnimation();
				background.animate().alpha(0.15f).setDuration(300L).start();
				break;
		}
		return false;
	}
}
