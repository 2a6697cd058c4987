/*
 * Click listener that sends one of two fixed requests through the fraction manager, chosen by the
 * action code given at construction. Action 0 sends (47, 0, 0). Every other value, negatives
 * included, sends (48, 1, 0).
 */
package app.fraction.ui;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class MemberActionListener implements View.OnClickListener {
    public final int action;
    public final FractionMembersFragment owner;

    public MemberActionListener(FractionMembersFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        NvEventQueueActivity activity;
        switch (action) {
            case 0:
                activity = NvEventQueueActivity.getInstance();
                activity.getFractionManager().SendResponse(47, 0, 0);
                break;
            default:
                activity = NvEventQueueActivity.getInstance();
                activity.getFractionManager().SendResponse(48, 1, 0);
                break;
        }
    }
}
