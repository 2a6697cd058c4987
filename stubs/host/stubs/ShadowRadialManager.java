/*
 * Stand-in for the engine's side of the radial menu (the native of ui.radial.RadialManager): the slot
 * the player chose (0-9) or -1 for close is recorded. Test class path only; registered in
 * robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.radial.RadialManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RadialManager.class)
public class ShadowRadialManager {
    @Implementation
    protected void onRadialClicked(int index) {
        Engine.record("RadialManager.onRadialClicked", index);
    }
}
