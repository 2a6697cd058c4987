/*
 * Drives the game activity under Robolectric and checks voice chat from both ends. Engine script
 * lines switch the on-screen voice button between its three images. The voice settings dialog
 * reads the engine's voice state from ShadowDialogVoiceSettings, and user taps and key steps must
 * come back as recorded calls in Engine.calls. Each test starts from setUp's cleared shadows,
 * calls and broadcasts, so expected call lists and music commands count only what that test
 * caused. Helpers look up views by id in the dialog's fragment view and read back text, progress
 * and which images are visible.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.melmemex.core.GTASA;
import com.melmemex.core.R;
import com.melmemex.core.ui.voice.DialogVoiceSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Engine;
import stubs.Script;
import stubs.ShadowDialogVoiceSettings;
import stubs.ShadowDialogVoiceSettings.Player;

/** Voice chat: the engine's voice button and the voice settings dialog over the engine's voice state. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private GTASA game;

    @Before
    public void setUp() {
        // Clears the recorded calls, the shadow's voice state and the app's sent broadcasts before
        // the activity is built, so the lists the tests compare start empty.
        Engine.reset();
        ShadowDialogVoiceSettings.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void engine(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(300);
    }

    /** Which of the button's images are shown: "passive", "active", "muted". */
    private String buttonImages() {
        StringBuilder shown = new StringBuilder();
        int[] ids = {R.id.btn_voice_inactive, R.id.btn_voice_active, R.id.btn_voice_muted};
        String[] names = {"passive", "active", "muted"};
        for (int i = 0; i < ids.length; i++) {
            // Visible image names are joined in array order with single spaces, so two visible
            // images would give "passive active" and none gives the empty string.
            if (game.findViewById(ids[i]).getVisibility() == View.VISIBLE) shown.append(shown.length() > 0 ? " " : "").append(names[i]);
        }
        return shown.toString();
    }

    @Test
    public void theButtonShowsTheEnginesStateAndATapGoesToTheEngine() throws Exception {
        // ShowButton's argument picks the image: 0 shows passive, 2 muted and 1 active.
        engine("VoiceButtonManager.ShowButton 0");
        assertEquals("passive", buttonImages());
        engine("VoiceButtonManager.ShowButton 2");
        assertEquals("muted", buttonImages());
        engine("VoiceButtonManager.ShowButton 1");
        assertEquals("active", buttonImages());

        ((View) game.findViewById(R.id.btn_voice_active).getParent()).performClick();
        assertEquals(Arrays.asList("VoiceButtonManager.onVoiceClicked()"), Engine.calls);

        engine("VoiceButtonManager.HideButton");
        // After HideButton the button's images are no longer in the activity's view tree, so the
        // lookup by id gives null.
        assertNull(game.findViewById(R.id.btn_voice_active));
    }

    /** The music commands broadcast to players: "pause" / "play". */
    private List<String> musicCommands() {
        List<String> commands = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only music-service command broadcasts count; their "command" extras keep the order
            // the pauses and plays were sent in.
            if ("com.android.music.musicservicecommand".equals(intent.getAction())) commands.add(intent.getStringExtra("command"));
        }
        return commands;
    }

    @Test
    public void activeVoicePausesPlayingMusicAndResumesOnlyWhatItPaused() throws Exception {
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setIsMusicActive(true);
        // Entering state 1 while music plays sends one pause; the repeated ShowButton 1 is no new
        // entry and sends nothing.
        engine("VoiceButtonManager.ShowButton 0", "VoiceButtonManager.ShowButton 1", "VoiceButtonManager.ShowButton 1");
        assertEquals(Arrays.asList("pause"), musicCommands());
        shadowOf(audio).setIsMusicActive(false);
        // Leaving state 1 for 2 sends play, because this code paused the music.
        engine("VoiceButtonManager.ShowButton 2");
        assertEquals(Arrays.asList("pause", "play"), musicCommands());

        // Music that started again by itself is not played again; music that was not playing is left alone.
        shadowOf(audio).setIsMusicActive(true);
        // The shadow still reports music active when state 1 is left, so that music counts as
        // restarted by itself: 1 pauses and 0 sends no play.
        engine("VoiceButtonManager.ShowButton 1", "VoiceButtonManager.ShowButton 0");
        shadowOf(audio).setIsMusicActive(false);
        // With no music playing, entering 1 pauses nothing and leaving it plays nothing, so the
        // list ends at pause, play, pause.
        engine("VoiceButtonManager.ShowButton 1", "VoiceButtonManager.ShowButton 0");
        assertEquals(Arrays.asList("pause", "play", "pause"), musicCommands());
    }

    private View openSettings() {
        game.showVoiceSettings();
        idleFor(300);
        // requireView throws if the fragment has not created its view, which the idle above gives
        // it time to do.
        return ((DialogVoiceSettings) game.getSupportFragmentManager().findFragmentByTag("voice_settings")).requireView();
    }

    private static void typePlayer(View dialog, String id) {
        ((EditText) dialog.findViewById(R.id.edittext_player_id)).setText(id);
    }

    /** The user moves a seek bar one key step (1 of 100). */
    private static void step(View dialog, int seekId, int keyCode) {
        // The key event goes straight to the seek bar's onKeyDown; LEFT lowers and RIGHT raises
        // the progress by one.
        dialog.findViewById(seekId).onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private static String text(View dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int progress(View dialog, int id) {
        return ((SeekBar) dialog.findViewById(id)).getProgress();
    }

    @Test
    public void theSettingsShowTheEnginesStateAndATypedPlayer() {
        ShadowDialogVoiceSettings.voiceActive = false;
        ShadowDialogVoiceSettings.globalVolume = 70;
        // Third argument true shows green_cycle and false red_cycle; the fourth is the volume in
        // percent and the fifth the engine-side muted flag.
        ShadowDialogVoiceSettings.addPlayer(12, "Иван_Петров", true, 40, false);
        ShadowDialogVoiceSettings.addPlayer(13, "Пётр", false, 80, false);
        View dialog = openSettings();

        assertFalse(((SwitchCompat) dialog.findViewById(R.id.switch_voice_enable)).isChecked());
        // The list switch is not set here, so its checked state comes from the shadow's reset
        // defaults.
        assertTrue(((SwitchCompat) dialog.findViewById(R.id.switch_voice_list)).isChecked());
        assertEquals("70%", text(dialog, R.id.text_basic_volume));
        assertEquals(70, progress(dialog, R.id.seek_basic_volume));
        // The player part stays hidden until rightMenu switches the dialog to it.
        assertEquals(View.GONE, dialog.findViewById(R.id.right_layout).getVisibility());

        dialog.findViewById(R.id.rightMenu).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.right_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.left_layout).getVisibility());

        ImageView status = dialog.findViewById(R.id.image_player_status);
        typePlayer(dialog, "12");
        assertEquals("Иван_Петров", text(dialog, R.id.text_player_name));
        assertEquals(R.drawable.green_cycle, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals("40%", text(dialog, R.id.text_player_volume));
        assertEquals(40, progress(dialog, R.id.seek_player_volume));

        typePlayer(dialog, "13");
        assertEquals("Пётр", text(dialog, R.id.text_player_name));
        assertEquals(R.drawable.red_cycle, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals("80%", text(dialog, R.id.text_player_volume));

        // An unknown id or one that is no number blanks the player part.
        for (String id : new String[]{"99", "1x"}) {
            // Typing 12 first fills the player fields, so each bad id must actually blank them
            // rather than find them already empty.
            typePlayer(dialog, "12");
            typePlayer(dialog, id);
            assertEquals("", text(dialog, R.id.text_player_name));
            assertEquals(View.INVISIBLE, status.getVisibility());
            assertEquals("0%", text(dialog, R.id.text_player_volume));
            assertEquals(0, progress(dialog, R.id.seek_player_volume));
        }
    }

    @Test
    public void changesGoToTheEngineAndAMuteTapCountsOnlyAsAChange() {
        Player ivan = ShadowDialogVoiceSettings.addPlayer(12, "Иван_Петров", true, 40, false);
        Player petr = ShadowDialogVoiceSettings.addPlayer(13, "Пётр", true, 80, true);
        View dialog = openSettings();

        // From the shadow's reset state voice and list are on and global volume is 100, so one
        // click each turns them off and one left step gives 99.
        dialog.findViewById(R.id.switch_voice_enable).performClick();
        dialog.findViewById(R.id.switch_voice_list).performClick();
        step(dialog, R.id.seek_basic_volume, KeyEvent.KEYCODE_DPAD_LEFT);
        assertFalse(ShadowDialogVoiceSettings.voiceActive);
        assertFalse(ShadowDialogVoiceSettings.voiceListActive);
        assertEquals(99, ShadowDialogVoiceSettings.globalVolume);
        assertEquals("99%", text(dialog, R.id.text_basic_volume));

        dialog.findViewById(R.id.rightMenu).performClick();
        typePlayer(dialog, "12");
        step(dialog, R.id.seek_player_volume, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The step reaches the Player object the shadow returned: 40 becomes 41.
        assertEquals(41, ivan.volume);
        assertEquals("41%", text(dialog, R.id.text_player_volume));

        // Mute reaches the engine only from the unmuted state and unmute only from the muted one.
        Engine.reset();
        View mute = dialog.findViewById(R.id.mute_player_button);
        View unmute = dialog.findViewById(R.id.unmute_player_button);
        // On the unmuted player: this unmute is ignored, the first mute is sent, the second
        // ignored, the next unmute sent and the last ignored.
        unmute.performClick();
        mute.performClick();
        mute.performClick();
        assertTrue(ivan.muted);
        unmute.performClick();
        unmute.performClick();
        assertFalse(ivan.muted);
        // A player the engine has muted shows as muted.
        typePlayer(dialog, "13");
        // Petr starts muted, so mute is ignored and only unmute is sent.
        mute.performClick();
        unmute.performClick();
        assertFalse(petr.muted);
        assertEquals(Arrays.asList("DialogVoiceSettings.setPlayerMuted(12, true)", "DialogVoiceSettings.setPlayerMuted(12, false)",
                "DialogVoiceSettings.setPlayerMuted(13, false)"), setterCalls());
    }

    private static List<String> setterCalls() {
        List<String> calls = new ArrayList<>();
        // Only setter calls are kept, so other recorded calls don't affect the comparison.
        for (String call : Engine.calls) if (call.startsWith("DialogVoiceSettings.set")) calls.add(call);
        return calls;
    }

    @Test
    public void aRefusedChangeIsSetBackToTheEnginesValue() {
        View dialog = openSettings();
        dialog.findViewById(R.id.rightMenu).performClick();
        // Id 99 has no player, so the engine refuses the volume and mute changes below.
        typePlayer(dialog, "99");
        step(dialog, R.id.seek_player_volume, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The refused step to 1 is still recorded as setPlayerVolume(99, 1), but the bar and label
        // go back to 0.
        assertEquals(0, progress(dialog, R.id.seek_player_volume));
        assertEquals("0%", text(dialog, R.id.text_player_volume));
        // A refused mute leaves the buttons as they were: unmute still does not reach the engine.
        dialog.findViewById(R.id.mute_player_button).performClick();
        // The refused mute left the buttons in the unmuted state, so this unmute is not sent.
        dialog.findViewById(R.id.unmute_player_button).performClick();

        // With connected false the engine also refuses the switch and global volume changes.
        ShadowDialogVoiceSettings.connected = false;
        SwitchCompat voice = dialog.findViewById(R.id.switch_voice_enable);
        voice.performClick();
        assertTrue(voice.isChecked());
        assertTrue(ShadowDialogVoiceSettings.voiceActive);
        step(dialog, R.id.seek_basic_volume, KeyEvent.KEYCODE_DPAD_LEFT);
        // The refused step to 99 is recorded, then the bar and label return to the engine's 100.
        assertEquals(100, progress(dialog, R.id.seek_basic_volume));
        assertEquals("100%", text(dialog, R.id.text_basic_volume));

        // Setting the switch back from its own listener calls no setter again.
        assertEquals(Arrays.asList("DialogVoiceSettings.setPlayerVolume(99, 1)", "DialogVoiceSettings.setPlayerMuted(99, true)",
                "DialogVoiceSettings.setVoiceActive(false)", "DialogVoiceSettings.setGlobalVolume(99)"), setterCalls());
    }
}
