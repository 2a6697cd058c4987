/*
 * Click listener that sends request 19 through the fraction manager for the owner's memberId.
 * Index 0 sends sub-code 1, and any other index sends 2. memberId is read when the click happens,
 * so it is the owner's value at that moment, not when the listener was created.
 */
package app.fraction.ui;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class WantedActionListener implements View.OnClickListener {
    public final int index;
    public final WantedMembersHost owner;

    public WantedActionListener(WantedMembersHost owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        NvEventQueueActivity activity;
        switch (index) {
            case 0:
                activity = NvEventQueueActivity.getInstance();
                activity.getFractionManager().SendResponse(19, 1, owner.memberId);
                break;
            default:
                activity = NvEventQueueActivity.getInstance();
                activity.getFractionManager().SendResponse(19, 2, owner.memberId);
                break;
        }
    }
}
