/*
 * Stand-in for the engine's side of the spawn menu (SelsaZoManager's native SendResponse): the place the
 * player picked (0-6, in the order of SelsaZoManager.smButton) is recorded (Engine). Test class path only;
 * registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.selsazo.SelsaZoManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SelsaZoManager.class)
public class ShadowSelsaZoManager {
    @Implementation
    protected void SendResponse(int buttonId) {
        Engine.record("SelsaZoManager.SendResponse", buttonId);
    }
}
