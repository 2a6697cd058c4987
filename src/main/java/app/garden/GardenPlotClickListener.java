/*
 * Turns BasementScreen button presses into actions. Index 0 advances the page; every other index
 * sends event 3 with a value and then calls closeIfShown on the screen.
 */
package app.garden;

import android.view.View;

public final class GardenPlotClickListener implements View.OnClickListener {
    public final int buttonIndex;
    public final BasementScreen owner;

    public GardenPlotClickListener(BasementScreen basementScreen, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.owner = basementScreen;
    }

    @Override
    public final void onClick(View view) {
        int buttonIndex = this.buttonIndex;
        BasementScreen basementScreen = this.owner;
        // Indexes 1 and 2 send their own value, while 3 and any other index fall to the default
        // and send 3. Example: on page 1, index 0 calls setPage(2), which sends 3 with 0.
        switch (buttonIndex) {
            case 0:
                basementScreen.setPage(basementScreen.page + 1);
                return;
            case 1:
                basementScreen.manager.sendAction(3, 1);
                basementScreen.closeIfShown();
                return;
            case 2:
                basementScreen.manager.sendAction(3, 2);
                basementScreen.closeIfShown();
                return;
            default:
                basementScreen.manager.sendAction(3, 3);
                basementScreen.closeIfShown();
                return;
        }
    }
}
