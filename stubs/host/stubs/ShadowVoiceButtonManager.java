/*
 * Stand-in for the native game engine's side of the voice button (VoiceButtonManager's native
 * onVoiceClicked): the tap is recorded on Engine. Test class path only; registered in
 * robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.voice.VoiceButtonManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VoiceButtonManager.class)
public class ShadowVoiceButtonManager {
    @Implementation
    protected void onVoiceClicked() {
        Engine.record("VoiceButtonManager.onVoiceClicked");
    }
}
