/*
 * Stand-in for the engine's side of the chat's native: a tap on a chat row (onClickChatBox) is recorded
 * (Engine). Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.chat.ChatManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ChatManager.class)
public class ShadowChatManager {
    @Implementation
    protected void onClickChatBox() {
        Engine.record("ChatManager.onClickChatBox");
    }
}
