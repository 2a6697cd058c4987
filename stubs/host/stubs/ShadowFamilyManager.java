/*
 * Stand-in for the engine's side of the family menu (FamilyManager's natives): each answer of the
 * menu's pages (SendResponse: the request code and its two values, such as a list's next page or a
 * graffiti colour) and the menu's close (HideResponse) are recorded (Engine). Test class path only;
 * registered in robolectric.properties.
 */
package stubs;

import com.nornerel.core.ui.family.FamilyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FamilyManager.class)
public class ShadowFamilyManager {
    @Implementation
    protected void SendResponse(int i, int j, int k) {
        Engine.record("FamilyManager.SendResponse", i, j, k);
    }

    @Implementation
    protected void HideResponse() {
        Engine.record("FamilyManager.HideResponse");
    }
}
