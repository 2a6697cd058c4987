/*
 * Hides one of a ParkingFragment's two views when run: which 0 sets the popup view to GONE, and
 * any other value the loading view.
 */
package app.parking;

import android.view.View;

public final class HideViewRunnable implements Runnable
{
    public final ParkingFragment owner;
    public final int which;

    public HideViewRunnable(ParkingFragment o, int which)
    {
        this.which = which;
        owner = o;
    }

    @Override
    public final void run()
    {
        int w = which;
        ParkingFragment o = owner;

        // Both branches need the chosen view field of the fragment to be non-null when this runs.
        switch (w) {
            case 0: {
                o.popupView.setVisibility(View.GONE);
                break;
            }

            default: {
                o.loadingView.setVisibility(View.GONE);
                break;
            }
        }
    }
}
