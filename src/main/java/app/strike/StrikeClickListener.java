/*
 * Click handler for the strike dialog's buttons that turns its mode into the action code sent by
 * StrikeDialog.sendStrike. Mode 0 sends 2, mode 1 sends 3, and any other mode sends 1.
 * StrikeDialog wires mode 0 to btn2 and mode 1 to premBtn.
 */
package app.strike;

import android.view.View;

public final class StrikeClickListener implements android.view.View.OnClickListener {
    public final int mode;

    public final StrikeDialog owner;

    public StrikeClickListener(StrikeDialog strikeDialog, int i) {
        mode = i;
        owner = strikeDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = mode;
        StrikeDialog dialog = owner;
        switch (i) {
        default:
            StrikeDialog.sendStrike(dialog, 1);
            break;

        case 0:
            StrikeDialog.sendStrike(dialog, 2);
            break;

        case 1:
            StrikeDialog.sendStrike(dialog, 3);
            break;
        }
    }
}
