/*
 * Stand-in for the engine's side of the notices (NotyManager's native OnNotyResponse): the answer to a
 * notice (its id, 1 for the first button, 0 for the second) is recorded (Engine). Test class path only;
 * registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.noty.NotyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NotyManager.class)
public class ShadowNotyManager {
    @Implementation
    protected void OnNotyResponse(int id, int response) {
        Engine.record("NotyManager.OnNotyResponse", id, response);
    }
}
