/*
 * Sends one of two fixed responses through the fraction manager when clicked: any nonzero action
 * sends (20, 1, 0), and action 0 sends (21, 0, 0).
 */
package app.fraction.ui;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class FractionActionClickListener implements View.OnClickListener {

    public final int action;

    public final WantedFragment owner;

    public FractionActionClickListener(WantedFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            WantedFactory factory = WantedFragment.factory;
            owner.getClass();
            NvEventQueueActivity.getInstance().getFractionManager().SendResponse(20, 1, 0);
        } else {
            WantedFactory factory = WantedFragment.factory;
            owner.getClass();
            NvEventQueueActivity.getInstance().getFractionManager().SendResponse(21, 0, 0);
        }
    }
}
