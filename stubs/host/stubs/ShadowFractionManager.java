/*
 * Stand-in for the engine's side of the fraction menu (FractionManager's native SendResponse): each
 * answer of its pages (the page's code, the sub-code, the value: a row's id, a page's first row to
 * load, ...) is recorded (Engine). Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.nornerel.core.ui.fraction.FractionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FractionManager.class)
public class ShadowFractionManager {
    @Implementation
    protected void SendResponse(int type, int id, int value) {
        Engine.record("FractionManager.SendResponse", type, id, value);
    }
}
