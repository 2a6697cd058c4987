/*
 * Fades the background card of the previous arrow (mode 0) or the next arrow (any other mode)
 * while it is held. The card goes fully opaque on press and back to 0.15 on release or cancel,
 * each over 300 ms.
 */
package app.boats;

import android.view.MotionEvent;
import android.view.View;

public final class BoatTouchListener implements View.OnTouchListener
{
	public final BoatRentFragment fragment;
	public final int mode;

	public BoatTouchListener(BoatRentFragment fragment, int mode)
	{
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		switch (this.mode)
		{
			case 0:
				// Masking with 0xFF drops the pointer index bits, leaving ACTION_DOWN (0),
				// ACTION_UP (1) or ACTION_CANCEL (3).
				switch (event.getAction() & 0xFF)
				{
					case 0:
						fragment.views.btnPrevBg.clearAnimation();
						fragment.views.btnPrevBg.animate().alpha(1f).setDuration(300L).start();
						// Returning false leaves the event unconsumed, so the arrow's click
						// listener still receives the click.
						return false;

					case 1:
					case 3:
						fragment.views.btnPrevBg.clearAnimation();
						fragment.views.btnPrevBg.animate().alpha(0.15f).setDuration(300L).start();
						return false;

					default:
						return false;
				}

			default:
				switch (event.getAction() & 0xFF)
				{
					case 0:
						fragment.views.btnNextBg.clearAnimation();
						fragment.views.btnNextBg.animate().alpha(1f).setDuration(300L).start();
						return false;

					case 1:
					case 3:
						fragment.views.btnNextBg.clearAnimation();
						fragment.views.btnNextBg.animate().alpha(0.15f).setDuration(300L).start();
						return false;

					default:
						return false;
				}
		}
	}
}
