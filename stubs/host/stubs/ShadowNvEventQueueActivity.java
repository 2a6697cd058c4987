/*
 * Stand-in for the engine's side of the game activity's natives: each lands here and is recorded (Engine)
 * as the engine gets it. sendChatMessage: the chat line the player typed, in the windows-1251 bytes the
 * engine reads, recorded as that text. getOnline: the players online per game server, from the game-server
 * stand-in. Other natives of the activity get their @Implementation here too.
 * Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.jalnozo.devtech.NvEventQueueActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.Charset;

@Implements(NvEventQueueActivity.class)
public class ShadowNvEventQueueActivity extends ShadowActivity {
    /** The engine's last word on each game server's online players (GameServer.online). */
    @Implementation
    protected int[] getOnline() {
        Engine.record("NvEventQueueActivity.getOnline");
        return GameServer.online.clone();
    }

    @Implementation
    protected void sendChatMessage(byte[] text) {
        Engine.record("NvEventQueueActivity.sendChatMessage", new String(text, Charset.forName("windows-1251")));
    }
}
