/*
 * Stand-in for the engine's side of the daily bonus (DailyBonusManager's native SendResponse): the
 * collect, with the count of filled days, is recorded (Engine). Test class path only; registered in
 * robolectric.properties.
 */
package stubs;

import com.nornerel.core.ui.dailybonus.DailyBonusManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DailyBonusManager.class)
public class ShadowDailyBonusManager {
    @Implementation
    protected void SendResponse(int filledCnt) {
        Engine.record("DailyBonusManager.SendResponse", filledCnt);
    }
}
