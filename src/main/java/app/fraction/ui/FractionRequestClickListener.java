package app.fraction.ui;

import android.view.View;

import com.nornerel.core.ui.fraction.FractionManager;
import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * A nonzero action sends the owner's position as the response code. Action 0 sends 60 and may
 * close the fraction menu.
 */
public final class FractionRequestClickListener implements View.OnClickListener {

    public final int action;

    public final SubmenuFragment owner;

    public FractionRequestClickListener(SubmenuFragment parent, int action) {
        this.action = action;
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        if (action != 0) {
            FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
            fractionManager.SendResponse(owner.position, 0, 0);
        } else {
            FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
            fractionManager.SendResponse(60, 0, 0);
            // The wait overlay is closed (the C line's show(), AwaitManager.reset here) and the menu
            // torn down only if the menu is open. A click while it is closed still sends 60 but
            // changes no screen.
            if (fractionManager.isActive()) {
                NvEventQueueActivity.getInstance().getAwaitManager().reset();
                fractionManager.hide();
            }
        }
    }
}
