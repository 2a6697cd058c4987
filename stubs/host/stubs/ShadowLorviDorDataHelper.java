/*
 * Stand-in for the engine's answer to the battle pass's item requests (ui/lorvidor/LorviDorDataHelper's
 * native requestLorviDorItem): the request is recorded (Engine) and the level's item comes back on the
 * main thread (OnItemReceived), as ShadowLorviDorManager's player's pass has it. Test class path only;
 * registered in robolectric.properties.
 */
package stubs;

import android.os.Handler;
import android.os.Looper;

import com.melmemex.core.ui.lorvidor.LorviDorDataHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(LorviDorDataHelper.class)
public class ShadowLorviDorDataHelper {
    @RealObject
    private LorviDorDataHelper helper;

    @Implementation
    protected void requestLorviDorItem(int internalID, int passLevel) {
        Engine.record("LorviDorDataHelper.requestLorviDorItem", internalID, passLevel);
        new Handler(Looper.getMainLooper()).post(() -> helper.OnItemReceived(internalID, ShadowLorviDorManager.levelItem(passLevel)));
    }
}
