/*
 * Handles a tap on one of the parking dialog's two choices: it always closes the fragment's dialog
 * first, then sends a parking request whose code is the reverse of choice, so choice 0 sends 1 and
 * choice 1, or any other nonzero value, sends 0.
 */
package app.parking;

import android.view.View;

import app.dispatch.TaskDispatcher;

public final class ChoiceClickListener implements View.OnClickListener
{
    public final ParkingFragment owner;
    public final TaskDispatcher callback;

    public final int choice;

    public ChoiceClickListener(ParkingFragment o, TaskDispatcher callback, int choice)
    {
        this.choice = choice;
        this.owner = o;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view)
    {
        int c = this.choice;
        TaskDispatcher callbackArg = this.callback;
        ParkingFragment o = this.owner;

        switch (c) {
            case 0: {
                o.dismissDialog();
                callbackArg.sendParkingRequest(1);
                break;
            }

            default: {
                o.dismissDialog();
                callbackArg.sendParkingRequest(0);
                break;
            }
        }
    }
}
