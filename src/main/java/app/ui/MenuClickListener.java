/*
 * Click handler for a CabinetScreen's menu buttons, chosen by mode. 0 opens settings, 1 the FAQ, 2
 * the profile, and any other value the main screen.
 */
package app.ui;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final CabinetScreen owner;

    public MenuClickListener(CabinetScreen cabinetScreen, int i) {
        this.mode = i;
        this.owner = cabinetScreen;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.owner.activity.openScreen(SettingsScreen.class);
                return;
            case 1:
                this.owner.activity.openScreen(FaqFragment.class);
                return;
            case 2:
                // The profile opens only while the server selection layout is visible; otherwise
                // the click does nothing.
                if (this.owner.selectServerLayout.getVisibility() == View.VISIBLE) {
                    this.owner.activity.openScreen(ProfileScreen.class);
                    return;
                }
                return;
            default:
                this.owner.activity.openScreen(MainScreen.class);
                return;
        }
    }
}
