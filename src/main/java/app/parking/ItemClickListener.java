/*
 * Turns a tap on a parking row's button into a call on the adapter's ActionModeWrapper, passing
 * the row's ParkingSpot and an action code: action 0 passes 0, any other value passes 1.
 */
package app.parking;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final ParkingAdapter adapter;
    public final ParkingSpot item;

    public ItemClickListener(ParkingAdapter adapter, ParkingSpot item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        int act = action;
        ParkingSpot cv = item;
        ParkingAdapter pa = adapter;
        switch (act) {
            case 0: {
                // The listener is read from the adapter at click time, so one set after binding
                // still gets the tap; while it is null the tap does nothing.
                ActionModeWrapper listener = pa.listener;
                if (listener != null) {
                    listener.onItemAction(cv, 0);
                }
                break;
            }
            default: {
                ActionModeWrapper listener2 = pa.listener;
                if (listener2 != null) {
                    listener2.onItemAction(cv, 1);
                }
                break;
            }
        }
    }
}
