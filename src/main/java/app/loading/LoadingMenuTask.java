/*
 * One runnable type for the hint rotation in LoadingMenuFragment: action 1 fades in the hint at
 * owner.hintIndex after a fade-out, and any other action value calls showNextHint to advance.
 */
package app.loading;

import android.view.animation.DecelerateInterpolator;

public final class LoadingMenuTask implements Runnable {

	public final int action;
    public final LoadingMenuFragment owner;
 
    public LoadingMenuTask(LoadingMenuFragment loadingmenufragment, int i)
    {
        action = i;
        owner = loadingmenufragment;
    }

    public final void run()
    {
        switch (action)
        {
        default:
            owner.showNextHint();
            break;

        case 0:
            owner.showNextHint();
            break;

        case 1:
            // Touches the text only while the fragment still has its view; otherwise the step is
            // dropped.
            if (owner.hasView())
            {
            	owner.messageView.setAlpha(0.0F);
            	owner.messageView.setText(LoadingMenuFragment.HINTS[owner.hintIndex]);
            	owner.messageView.animate().alpha(1.0F).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
            }
            break;
        }
    }
}
