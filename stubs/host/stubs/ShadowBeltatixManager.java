/*
 * Stand-in for the engine's side of the bank window (ui/beltatix/BeltatixManager's native SendResponse): each
 * answer the window gives is recorded (Engine): (0, 0, 0) the close button, (1, 0, 0) a page's back button,
 * (2, index, 0) a choice on the page shown (a main page button 0-4, a card row, withdraw 0 / deposit 1, an
 * amount 0-3, pay 0 / check 1). Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.beltatix.BeltatixManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BeltatixManager.class)
public class ShadowBeltatixManager {
    @Implementation
    protected void SendResponse(int m0, int m1, int m2) {
        Engine.record("BeltatixManager.SendResponse", m0, m1, m2);
    }
}
