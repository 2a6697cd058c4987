/*
 * Turns presses on the main garden screen into event-0 actions through
 * GardenManagerScreen.sendAction. Only the close button also calls show() on that screen
 * afterwards, when its view exists.
 */
package app.garden;

import android.view.View;

public final class ManagerButtonClickListener implements View.OnClickListener {
    public final int buttonIndex;
    public final GardenManagerScreen owner;

    public ManagerButtonClickListener(GardenManagerScreen gardenManagerScreen, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.owner = gardenManagerScreen;
    }

    @Override
    public final void onClick(View view) {
        int buttonIndex = this.buttonIndex;
        GardenManagerScreen gardenManagerScreen = this.owner;
        // Close (0) sends value 0, and plots 1 to 4 send their own index. Plot index 5, like any
        // other value, reaches the default and sends 5, so apple sends 1 and cherry sends 5.
        switch (buttonIndex) {
            case 0:
                gardenManagerScreen.sendAction(0, 0);
                if (gardenManagerScreen.hasView()) {
                    gardenManagerScreen.show();
                }
                return;
            case 1:
                gardenManagerScreen.sendAction(0, 1);
                return;
            case 2:
                gardenManagerScreen.sendAction(0, 2);
                return;
            case 3:
                gardenManagerScreen.sendAction(0, 3);
                return;
            case 4:
                gardenManagerScreen.sendAction(0, 4);
                return;
            default:
                gardenManagerScreen.sendAction(0, 5);
                return;
        }
    }
}
