/*
 * Stand-in for the engine's side of the coin top-up page (ui/donate/DonateCoinAddFragment's natives): the
 * engine answers with the player's name (windows-1251 bytes) and the game server's number, as the launcher
 * handed them to the game (the activity's AuthData: charName, serverId). Each ask is recorded (Engine).
 * Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.ui.donate.DonateCoinAddFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.Charset;

@Implements(DonateCoinAddFragment.class)
public class ShadowDonateCoinAddFragment {
    @Implementation
    protected byte[] getPlayerName() {
        Engine.record("DonateCoinAddFragment.getPlayerName");
        return NvEventQueueActivity.getInstance().getAuthData().charName.getBytes(Charset.forName("windows-1251"));
    }

    @Implementation
    protected int getServerNumber() {
        Engine.record("DonateCoinAddFragment.getServerNumber");
        return NvEventQueueActivity.getInstance().getAuthData().serverId;
    }
}
