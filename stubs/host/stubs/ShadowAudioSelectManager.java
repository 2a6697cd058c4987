/*
 * Stand-in for the engine's side of the audio and radio list (ui/audiosystem/AudioSelectManager's
 * native onSelectedItem): the pick (list 0 music / 1 radio, the item's id, -1 for close) is recorded
 * (Engine) and the engine closes the list; a picked item, looked up by its id in the list the launcher
 * handed over (getAudioList / getRadioList), then plays and the audio menu shows its name
 * (ShadowAudioMenuManager). Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.ui.audiosystem.AudioItem;
import com.melmemex.core.ui.audiosystem.AudioSelectManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(AudioSelectManager.class)
public class ShadowAudioSelectManager {
    @RealObject
    private AudioSelectManager selector;

    @Implementation
    protected void onSelectedItem(int listid, int id) throws Exception {
        Engine.record("AudioSelectManager.onSelectedItem", listid, id);
        selector.Hide();
        NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
        for (AudioItem item : listid == 0 ? activity.getAudioList() : activity.getRadioList()) {
            if (item.internalID == id) ShadowAudioMenuManager.of(activity).play(item.name);
        }
    }
}
