/*
 * Runs one 150 ms slide-and-fade of a BoatRentFragment's root view. The fragment posts it to that
 * view, so it runs later on the UI thread. Mode 0 plays an exit: the view is reset to its resting
 * place, then slides off while fading to transparent. Any other mode plays an entry from the
 * off-screen start back to the resting place. The animate code picks the direction, and size holds
 * the display size that sets how far the view travels.
 */
package app.boats;

import android.graphics.Point;

public final class BoatAnimationTask implements Runnable
{
	public final BoatRentFragment fragment;
	public final Point size;
	public final int animate;

	public final int mode;

	public BoatAnimationTask(BoatRentFragment fragment, int animate, Point size, int mode)
	{
		this.mode = mode;
		this.fragment = fragment;
		this.animate = animate;
		this.size = size;
	}

	@Override
	public void run()
	{
		switch (this.mode)
		{
			case 0:
				// The task runs some time after it was posted, and onDestroyView sets views to
				// null, so a destroyed view is skipped.
				if (fragment.views != null)
				{
					fragment.views.rootView.clearAnimation();
					fragment.views.rootView.setTranslationY(0f);
					fragment.views.rootView.setTranslationX(0f);
					fragment.views.rootView.setAlpha(1f);

					// Direction codes: 0 slides up by the full display height, 1 slides right and
					// 2 slides left by the full width; any other code leaves the view opaque at
					// rest with no animation.
					if (animate == 0)
						fragment.views.rootView.animate().setDuration(150L).translationX(0f).translationY(-size.y).alpha(0f).start();
					else if (animate == 1)
						fragment.views.rootView.animate().setDuration(150L).translationX(size.x).translationY(0f).alpha(0f).start();
					else if (animate == 2)
						fragment.views.rootView.animate().setDuration(150L).translationX(-size.x).translationY(0f).alpha(0f).start();
				}

				break;

			default:
				if (fragment.views != null)
				{
					fragment.views.rootView.clearAnimation();

					// For codes 1 and 2 the entry starts on the side opposite to where the exit
					// goes; on a 1080-pixel-wide display, code 1 starts at x = -1080 and slides
					// right to 0.
					if (animate == 0) {
						fragment.views.rootView.setTranslationY(-size.y);
						fragment.views.rootView.setTranslationX(0f);
					} else if (animate == 1) {
						fragment.views.rootView.setTranslationY(0f);
						fragment.views.rootView.setTranslationX(-size.x);
					} else if (animate == 2) {
						fragment.views.rootView.setTranslationY(0f);
						fragment.views.rootView.setTranslationX(size.x);
					}

					fragment.views.rootView.setAlpha(0f);
					fragment.views.rootView.animate().setDuration(150L).translationX(0f).translationY(0f).alpha(1f).start();
				}

				break;
		}
	}
}
