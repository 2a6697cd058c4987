package app.family.ui;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.nornerel.core.ui.family.FamilyManager;

/**
 * The family header's buttons: 1 the close button, which tells the engine the menu is closed
 * (HideResponse) and closes it; 0 the back button, whose answer the code doesn't show.
 */
public final class HeaderSubmenuClickListener implements View.OnClickListener {
    public final HeaderSubmenuFragment owner;
    public final int kind;

    public HeaderSubmenuClickListener(HeaderSubmenuFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            FamilyManager familyManager = NvEventQueueActivity.getInstance().getFamilyManager();
            familyManager.HideResponse();
            familyManager.show();
        }
    }
}
