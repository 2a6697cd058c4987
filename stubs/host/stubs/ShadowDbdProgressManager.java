/*
 * Stand-in for the engine's side of the DBD action bar (DbdProgressManager's native cancel): the
 * player's cancel is recorded (Engine). Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.dbd.DbdProgressManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DbdProgressManager.class)
public class ShadowDbdProgressManager {
    @Implementation
    protected void cancel() {
        Engine.record("DbdProgressManager.cancel");
    }
}
