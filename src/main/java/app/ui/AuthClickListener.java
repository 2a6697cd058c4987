/*
 * Handles the two buttons of an auth prompt dialog. Mode 0 closes the dialog and navigates to the
 * configured auth page; any other mode only closes the dialog.
 */
package app.ui;

import android.view.View;

import com.calledor.game.MainActivity;

public final class AuthClickListener implements View.OnClickListener {
    public final int mode;
    public final ScreenOwner owner;

    public AuthClickListener(ScreenOwner screenOwner, int i) {
        this.mode = i;
        this.owner = screenOwner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((Dialogs) this.owner.screen.activity.findScreen(Dialogs.class)).close();
                BaseScreen screen = this.owner.screen;
                MainActivity activity = screen.activity;
                // Both trailing arguments are RequestCallback instances. RequestCallback treats
                // success and error the same way, so whichever the navigation reports, the account
                // is reset.
                activity.screens.navigate(screen, activity.config.authPage, null, false, true, new RequestCallback(this), new RequestCallback(this));
                return;
            default:
                ((Dialogs) this.owner.screen.activity.findScreen(Dialogs.class)).close();
                return;
        }
    }
}
