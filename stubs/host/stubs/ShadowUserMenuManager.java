/*
 * Stand-in for the engine's side of the user menu (UserMenuManager's native OnResponse): the button the
 * player tapped on a page (main 0-6, exit -1, help 7-11, settings 12-17) is recorded (Engine). Test class
 * path only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.usermenu.UserMenuManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UserMenuManager.class)
public class ShadowUserMenuManager {
    @Implementation
    protected void OnResponse(int btnId) {
        Engine.record("UserMenuManager.OnResponse", btnId);
    }
}
