/*
 * When clicked, sends response 20 for a wanted-list entry. Action 0 uses sub-code 2 and any other
 * action uses sub-code 3, with owner.level, read at click time, as the third argument.
 */
package app.fraction.ui;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class WantedItemClickListener implements View.OnClickListener {

    public final int action;
    public final ResourceEntry owner;

    public WantedItemClickListener(ResourceEntry owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            default:
                NvEventQueueActivity.getInstance().getFractionManager().SendResponse(20, 3, owner.level);
                break;
            case 0:
                NvEventQueueActivity.getInstance().getFractionManager().SendResponse(20, 2, owner.level);
                break;
        }
    }
}
