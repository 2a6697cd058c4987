package app.parking;

import android.view.View;

import app.dispatch.TaskDispatcher;

/**
 * Dialog button handler. Choice 0 sends 1 and every other choice sends 0.
 */
public final class ChoiceClickListener implements View.OnClickListener
{
    public final ButtonClickListener owner;
    public final TaskDispatcher callback;

    public final int choice;

    public ChoiceClickListener(ButtonClickListener o, TaskDispatcher callback, int choice)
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
        ButtonClickListener o = this.owner;

        switch (c) {
            case 0: {
                // The dialog is dismissed before the RPC is sent, in both branches.
                o.dismissDialog();
                callbackArg.sendParkingRpc(1);
                break;
            }

            default: {
                o.dismissDialog();
                callbackArg.sendParkingRpc(0);
                break;
            }
        }
    }
}
