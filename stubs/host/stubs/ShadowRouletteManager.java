/*
 * Stand-in for the engine's side of the casino's roulette (ui/casino/RouletteManager's natives): the
 * player's bet (amount, kind: 0 number, 1 colour, 2 row; the picked number 0-39) and close are recorded
 * (Engine); the engine's answers (Start with the winning number and the win, Hide) come from script
 * lines. Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.casino.RouletteManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RouletteManager.class)
public class ShadowRouletteManager {
    @Implementation
    protected void startBet(int bet, int mode, int number) {
        Engine.record("RouletteManager.startBet", bet, mode, number);
    }

    @Implementation
    protected void close() {
        Engine.record("RouletteManager.close");
    }
}
