/*
 * Maps each BuyScreen control's index to a garden action with event 1, sent through the screen's
 * manager. The close control also calls show() on the buy screen and on the manager when their
 * views exist.
 */
package app.garden;

import android.view.View;

public final class BuyButtonClickListener implements View.OnClickListener {
    public final int buttonIndex;
    public final BuyScreen owner;

    public BuyButtonClickListener(BuyScreen buyScreen, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.owner = buyScreen;
    }

    @Override
    public final void onClick(View view) {
        int buttonIndex = this.buttonIndex;
        BuyScreen buyScreen = this.owner;
        // Close (0) and back (1) both send value 0, and buy buttons 2 to 4 send their own index.
        // The next button is created with index 5, so it falls to the default and sends 1.
        switch (buttonIndex) {
            case 0 -> {
                buyScreen.manager.sendAction(1, 0);
                if (buyScreen.hasView()) {
                    buyScreen.show();
                }
                if (buyScreen.manager.hasView()) {
                    buyScreen.manager.show();
                }
            }
            case 1 -> buyScreen.manager.sendAction(1, 0);
            case 2 -> buyScreen.manager.sendAction(1, 2);
            case 3 -> buyScreen.manager.sendAction(1, 3);
            case 4 -> buyScreen.manager.sendAction(1, 4);
            default -> buyScreen.manager.sendAction(1, 1);
        }
    }
}
