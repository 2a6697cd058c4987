package app.boats;

import android.graphics.Point;
import android.view.View;

/**
 * Posted to an UpgradeFragment root: mode 0 slides the page in over 150 ms from one screen away
 * (direction 0 above, 1 left, 2 right), any other mode slides it out (0 up, 1 right, 2 left). A
 * page whose views are gone is left alone.
 */
public final class ClickAction implements Runnable
{
	public final UpgradeFragment fragment;
	public final int direction;
	public final Point screenSize;
	public final int mode;

	public ClickAction(UpgradeFragment fragment, int direction, Point screenSize, int mode)
	{
		this.fragment = fragment;
		this.direction = direction;
		this.screenSize = screenSize;
		this.mode = mode;
	}

	@Override
	public void run()
	{
		if (fragment.views == null || direction < 0 || direction > 2)
			return;
		View root = fragment.views.root;
		// The offset one screen away for each direction: above, left, right.
		float x = direction == 1 ? -screenSize.x : direction == 2 ? screenSize.x : 0f;
		float y = direction == 0 ? -screenSize.y : 0f;
		root.clearAnimation();
		if (mode == 0)
		{
			root.setTranslationX(x);
			root.setTranslationY(y);
			root.setAlpha(0f);
			root.animate().setDuration(150L).translationX(0f).translationY(0f).alpha(1f).start();
		}
		else
		{
			root.setTranslationX(0f);
			root.setTranslationY(0f);
			root.setAlpha(1f);
			root.animate().setDuration(150L).translationX(-x).translationY(y).alpha(0f).start();
		}
	}
}
