/*
 * Stand-in for the engine's side of the speedometer (the native of ui.speedometer.SpeedometrManager):
 * a tap on the left or right turn arrow (1, 2) or on the speed circle (3) is recorded. Test class path
 * only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.speedometer.SpeedometrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SpeedometrManager.class)
public class ShadowSpeedometrManager {
    @Implementation
    protected void onSpeedometrClicked(int button) {
        Engine.record("SpeedometrManager.onSpeedometrClicked", button);
    }
}
