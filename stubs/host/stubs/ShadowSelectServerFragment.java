/*
 * Stand-in for the engine's side of the in-game server picker (SelectServerFragment's native): the chosen
 * server is recorded (Engine). Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.SelectServerFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SelectServerFragment.class)
public class ShadowSelectServerFragment {
    @Implementation
    protected void onSelectServer(int serverID) {
        Engine.record("SelectServerFragment.onSelectServer", serverID);
    }
}
