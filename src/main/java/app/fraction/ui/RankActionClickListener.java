/*
 * When clicked, sends a fixed response through the owner fragment's fraction manager, chosen by
 * action: 0 sends (6, 0, 0), 1 sends (7, 0, 0), 2 sends (1, 1, 0), and any other value sends (9,
 * 0, 0).
 */
package app.fraction.ui;

import android.view.View;

public final class RankActionClickListener implements View.OnClickListener {

    public final int action;
    public final FractionInformationFragment owner;

    public RankActionClickListener(FractionInformationFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            default:
                owner.GetFractionManager().SendResponse(9, 0, 0);
                break;
            case 2:
                owner.GetFractionManager().SendResponse(1, 1, 0);
                break;
            case 1:
                owner.GetFractionManager().SendResponse(7, 0, 0);
                break;
            case 0:
                owner.GetFractionManager().SendResponse(6, 0, 0);
                break;
        }
    }
}
