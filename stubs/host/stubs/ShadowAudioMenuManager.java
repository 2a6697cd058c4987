/*
 * Stand-in for the engine's side of the audio menu (ui/audiosystem/AudioMenuManager's native
 * onPressedButton), the engine's sound player: its state (the texts of the third and fourth buttons,
 * the volume, mute, what plays) is the one of the engine's last Show, which still reaches the menu. A
 * press is recorded (Engine) and answered as the engine would, and the menu is shown again with the new
 * state: 0 closes the menu; 1 and 2 open the music and the radio list (AudioSelectManager.Show 0 / 1);
 * 3 and 4 do what their button says: "put on the ground" and "take in hands" swap, "put in the
 * inventory" closes the menu; 5 and 6 turn the volume up and down by 10 within 0-100; 7 mutes or
 * unmutes. A pick in the list plays it (ShadowAudioSelectManager). Test class path only; registered in
 * robolectric.properties.
 */
package stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.ui.audiosystem.AudioMenuManager;
import com.melmemex.core.ui.audiosystem.AudioSelectManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(AudioMenuManager.class)
public class ShadowAudioMenuManager {
    private static final int PUT_ON_GROUND = 1;
    private static final int TAKE_IN_HANDS = 2;
    private static final int PUT_IN_INVENTORY = 3;

    @RealObject
    private AudioMenuManager menu;

    /** The text index of each button (the first two keep their own texts). */
    private final int[] buttons = new int[4];
    private int volume;
    private boolean muted;
    private String playing = "";

    @ForType(AudioMenuManager.class)
    interface MenuReflector {
        @Direct
        void Show(int slot2txtIndex, int slot3txtIndex, int playerVolume, boolean playerMuted, String audioName);
    }

    /** The engine's own AudioMenuManager (the activity's). */
    static ShadowAudioMenuManager of(NvEventQueueActivity activity) throws Exception {
        return Shadow.extract(Engine.manager(activity, "AudioMenuManager"));
    }

    @Implementation
    protected void Show(int slot2txtIndex, int slot3txtIndex, int playerVolume, boolean playerMuted, String audioName) {
        buttons[2] = slot2txtIndex;
        buttons[3] = slot3txtIndex;
        volume = playerVolume;
        muted = playerMuted;
        playing = audioName;
        reflector(MenuReflector.class, menu).Show(slot2txtIndex, slot3txtIndex, playerVolume, playerMuted, audioName);
    }

    @Implementation
    protected void onPressedButton(int id) throws Exception {
        Engine.record("AudioMenuManager.onPressedButton", id);
        switch (id) {
            case 0:
                menu.Hide();
                return;
            case 1:
            case 2:
                ((AudioSelectManager) Engine.manager(NvEventQueueActivity.getInstance(), "AudioSelectManager")).Show(id - 1);
                return;
            case 3:
            case 4:
                if (buttons[id - 1] == PUT_IN_INVENTORY) {
                    menu.Hide();
                    return;
                }
                buttons[id - 1] = buttons[id - 1] == PUT_ON_GROUND ? TAKE_IN_HANDS : PUT_ON_GROUND;
                break;
            case 5:
                volume = Math.min(100, volume + 10);
                break;
            case 6:
                volume = Math.max(0, volume - 10);
                break;
            case 7:
                muted = !muted;
                break;
            default:
                return;
        }
        play(playing);
    }

    /** Plays the named track or station (or nothing: "") and shows the menu with it. */
    void play(String name) {
        menu.Show(buttons[2], buttons[3], volume, muted, name);
    }
}
