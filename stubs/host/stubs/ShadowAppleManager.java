/*
 * Stand-in for the engine's side of the casino's apple game (ui/casino/AppleManager's natives): the
 * player's bet, picked apple (row, apple), stop and close are recorded (Engine); the engine's answers
 * (Start, ProcessBid, Stop, Hide) come from script lines. Test class path only; registered in
 * robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.casino.AppleManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppleManager.class)
public class ShadowAppleManager {
    @Implementation
    protected void selectApple(int row, int apple) {
        Engine.record("AppleManager.selectApple", row, apple);
    }

    @Implementation
    protected void startBet(int bid) {
        Engine.record("AppleManager.startBet", bid);
    }

    @Implementation
    protected void stopBet() {
        Engine.record("AppleManager.stopBet");
    }

    @Implementation
    protected void close() {
        Engine.record("AppleManager.close");
    }
}
