/*
 * Stand-in for the engine's side of the donate shop (the natives of ui/donate/DonateManager): the exit, the
 * purchase (hierarchy, item id, colour), the coins-to-money exchange, the prize history's request and the
 * discount's buttons are recorded (Engine) as the engine gets them. The engine answers the exit by closing the
 * shop (Close), and so does this stand-in; the purchase's, exchange's, history's and discount's answers are the
 * game server's (ProcessServerResponse, PushRouletteHistoryItems, ProcessServerDiscountResponse, ... from script
 * lines). Nothing is granted here. Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.donate.DonateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DonateManager.class)
public class ShadowDonateManager {
    @RealObject
    private DonateManager realManager;

    @Implementation
    protected void onExitMenu() {
        Engine.record("DonateManager.onExitMenu");
        realManager.Close();
    }

    @Implementation
    protected void onDepositRequest() {
        Engine.record("DonateManager.onDepositRequest");
    }

    @Implementation
    protected void onExchangeValue(int value) {
        Engine.record("DonateManager.onExchangeValue", value);
    }

    @Implementation
    protected void onBuyItem(int hierarchyID, int internalID, int vehicleColor) {
        Engine.record("DonateManager.onBuyItem", hierarchyID, internalID, vehicleColor);
    }

    @Implementation
    protected void onHistoryRequest() {
        Engine.record("DonateManager.onHistoryRequest");
    }

    @Implementation
    protected void onDiscountButtonPressed() {
        Engine.record("DonateManager.onDiscountButtonPressed");
    }

    @Implementation
    protected void onDiscountDetailsPressed() {
        Engine.record("DonateManager.onDiscountDetailsPressed");
    }
}
