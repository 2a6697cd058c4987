/*
 * Stand-in for the engine's side of the player list (the native of ui.tab.TabManager): the id of the
 * player whose row was tapped a second time is recorded. Test class path only; registered in
 * robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.tab.TabManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TabManager.class)
public class ShadowTabManager {
    @Implementation
    protected void OnClickPlayer(int id) {
        Engine.record("TabManager.OnClickPlayer", id);
    }
}
