/*
 * Stand-in for the engine's side of the game club (GameClubManager's native SendResponse): the chosen
 * game's slot is recorded (Engine). Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.nornerel.core.ui.gameclub.GameClubManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameClubManager.class)
public class ShadowGameClubManager {
    @Implementation
    protected void SendResponse(int buttonId) {
        Engine.record("GameClubManager.SendResponse", buttonId);
    }
}
