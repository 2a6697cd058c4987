/*
 * Click handler that maps a fixed action code to one request on the family manager. Code 0 sends
 * response 16 with arguments 0 and 0. Codes 1 and 2 send response 23 with the code itself as the
 * second argument.
 */
package app.family.ui;

import android.view.View;

import com.nornerel.core.ui.family.FamilyManager;

/**
 * Click listener for family-menu buttons; sends the {@link FamilyManager} response
 * selected by {@code action}.
 */
public final class FamilyActionListener implements View.OnClickListener {
    public final int action;
    public final FamilyOwner owner;

    public FamilyActionListener(FamilyOwner o, int action) {
        this.action = action;
        this.owner = o;
    }

    @Override
    public final void onClick(View view) {
        // Any code other than 0, 1 or 2, including negative ones, falls to the default and sends
        // 23 with 3. For example, action 7 behaves exactly like action 3.
        switch (action) {
            case 0:
                FamilyManager fm = FamilyOwner.getFamilyManager(owner);
                FamilyOwner.getFamilyManager(owner);
                fm.SendResponse(16, 0, 0);
                break;
            case 1:
                FamilyManager fm2 = FamilyOwner.getFamilyManager(owner);
                FamilyOwner.getFamilyManager(owner);
                fm2.SendResponse(23, 1, 0);
                break;
            case 2:
                FamilyManager fm3 = FamilyOwner.getFamilyManager(owner);
                FamilyOwner.getFamilyManager(owner);
                fm3.SendResponse(23, 2, 0);
                break;
            default:
                FamilyManager fm4 = FamilyOwner.getFamilyManager(owner);
                FamilyOwner.getFamilyManager(owner);
                fm4.SendResponse(23, 3, 0);
                break;
        }
    }
}
