/*
 * Stand-in for the engine's side of the button panel (the native of ButtonPanelManager): the id of the
 * tapped button (0 the first action, 1 G, 2 ALT, 3 BIND, 4 Y, 5 N, 6 the second action, 7 S, 8 R, 9 H,
 * 10 TAB) is recorded. Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ButtonPanelManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ButtonPanelManager.class)
public class ShadowButtonPanelManager {
    @Implementation
    protected void onButtonClicked(int id) {
        Engine.record("ButtonPanelManager.onButtonClicked", id);
    }
}
