/*
 * Stand-in for the engine's side of the casino's higher-or-lower (ui/casino/BinaryManager's natives):
 * the player's bet, arrow (true: higher), stop and close are recorded (Engine); the engine's answers
 * (Start with the first number, ProcessNextValue, Stop, Hide) come from script lines. Test class path
 * only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.casino.BinaryManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BinaryManager.class)
public class ShadowBinaryManager {
    @Implementation
    protected void startBet(int bet) {
        Engine.record("BinaryManager.startBet", bet);
    }

    @Implementation
    protected void stopBet() {
        Engine.record("BinaryManager.stopBet");
    }

    @Implementation
    protected void selectArrow(boolean isUp) {
        Engine.record("BinaryManager.selectArrow", isUp);
    }

    @Implementation
    protected void close() {
        Engine.record("BinaryManager.close");
    }
}
