/*
 * Checks the game's audio player by driving GTASA under Robolectric. setUp adds two music tracks
 * to the launcher backend and hands the lists over, then builds the activity. engine() feeds
 * script lines as if the engine called in, and the assertions read back the views and
 * Engine.calls, the log of calls made toward the engine. Each helper idles the main looper after
 * acting, so posted work and animations settle before the next check. Tests compare Engine.calls
 * as whole lists, so they rely on setUp's resets to start from an empty log.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.GTASA;
import com.melmemex.core.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.Engine;
import stubs.LauncherBackend;
import stubs.Script;

/**
 * The engine's audio player: its menu (AudioMenuManager) and the music and radio list (AudioSelectManager)
 * over the lists the launcher handed over, the presses and picks that go to the engine, and their rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    private GTASA game;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, because every test compares Engine.calls as a whole
        // list from its first entry.
        Engine.reset();
        LauncherBackend backend = LauncherBackend.start();
        // Reset before adding tracks, so the music list is only the server's default plus the two
        // added below.
        backend.reset();
        // music: Гимн сервера (1), then these; radio: Радио Город (1), Ретро FM (2)
        backend.audio.add(new JSONObject(Map.of("id", 7, "name", "Рок-волна", "url", backend.url("/files/audio_7.mp3"))));
        // Capital letters in this name serve the search test, where the lowercase query "рок" must
        // still match it.
        backend.audio.add(new JSONObject(Map.of("id", 9, "name", "Лесной РОК", "url", backend.url("/files/audio_9.mp3"))));
        // Handed over before buildActivity, so the lists are in place when GTASA starts.
        GameActivityTest.handOverLists(backend);
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void engine(String... lines) throws Exception {
        // Script.run gets idleFor to wait between lines; the extra 300 ms lets the last line's UI
        // work finish.
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(300);
    }

    private void click(int id) {
        // performClick runs the listener at once; the idle that follows lets whatever it posts run
        // before the caller checks.
        game.findViewById(id).performClick();
        idleFor(300);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        // A closed panel's views are gone from the activity (the tests assert null after closing),
        // so null counts as not shown instead of throwing.
        View view = game.findViewById(id);
        return view != null && view.isShown();
    }

    /** The rows of the list as shown, top first. */
    private List<String> rows() {
        // Reads the laid-out children, not the adapter, so the result is what is on screen, top
        // first.
        RecyclerView list = game.findViewById(R.id.audio_selector_recycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.audio_item_text)).getText().toString());
        }
        return rows;
    }

    private View row(String name) {
        // The name's TextView is found, and its parent is the row whose click picks the item.
        return (View) TestHost.findText(game.findViewById(R.id.audio_selector_recycler), name).getParent();
    }

    private void search(String query) {
        ((EditText) game.findViewById(R.id.audio_selector_et)).setText(query);
        // The short idle lets the field's change filter the list before rows() reads it.
        idleFor(100);
    }

    // ---- the jobs ----

    @Test
    public void theEngineShowsTheMenuAndAPressGoesToTheEngine() throws Exception {
        // As the assertions read it: 1 and 3 pick the texts of buttons 3 and 4, 70 is the volume
        // shown as a percent, false the mute state, and the quoted name fills the name box.
        engine("AudioMenuManager.Show 1 3 70 false \"Гимн сервера\"");
        assertTrue(shown(R.id.audio_menu_volume_text));
        assertEquals("70%", text(R.id.audio_menu_volume_text));
        assertEquals("Гимн сервера", text(R.id.audio_menu_playname_text));
        assertEquals("Поставить на землю", text(R.id.audio_menu_button_text_3));
        assertEquals("Убрать в инвентарь", text(R.id.audio_menu_button_text_4));

        click(R.id.audio_menu_volume_plus);
        // The plus button sends 5, and the shown volume rises by 10 (70 to 80) without waiting for
        // the engine.
        assertEquals(Arrays.asList("AudioMenuManager.onPressedButton(5)"), Engine.calls);
        assertEquals("80%", text(R.id.audio_menu_volume_text));
    }

    @Test
    public void theRadioButtonOpensTheRadioListAndAPickGoesToTheEngineWhichPlaysIt() throws Exception {
        engine("AudioMenuManager.Show 1 3 70 false \"\"");
        // Button 2 sends 2 and opens the radio list, last item first: Ретро FM (2) above Радио
        // Город (1).
        click(R.id.audio_menu_button_2);
        assertEquals(Arrays.asList("Ретро FM", "Радио Город"), rows());

        row("Радио Город").performClick();
        idleFor(300);
        // The pick carries the list (1, radio) and the item's id (1).
        assertEquals(Arrays.asList("AudioMenuManager.onPressedButton(2)", "AudioSelectManager.onSelectedItem(1, 1)"), Engine.calls);
        // The selector closes, and the picked name shows in the menu's name box.
        assertNull(game.findViewById(R.id.audio_selector_recycler));
        assertTrue(shown(R.id.audio_menu_playname_box));
        assertEquals("Радио Город", text(R.id.audio_menu_playname_text));
    }

    // ---- the rules ----

    @Test
    public void eachMenuButtonSendsItsIdAndCloseAndPutAwayCloseTheMenu() throws Exception {
        // Each pair is a view's id and the button id its click must send.
        int[][] buttons = {{R.id.audio_menu_close, 0}, {R.id.audio_menu_button_1, 1}, {R.id.audio_menu_button_2, 2},
                {R.id.audio_menu_button_3, 3}, {R.id.audio_menu_button_4, 4}, {R.id.audio_menu_volume_plus, 5},
                {R.id.audio_menu_volume_minus, 6}, {R.id.audio_menu_volume_mute, 7}};
        for (int[] button : buttons) {
            // The menu is reopened each round because buttons 0 and 4 close it.
            engine("AudioMenuManager.Show 1 3 50 false \"\"");
            click(button[0]);
            // Only the last call is checked, since calls pile up over the rounds.
            assertEquals("AudioMenuManager.onPressedButton(" + button[1] + ")", Engine.calls.get(Engine.calls.size() - 1));
            // 0 closes; 4 says "put in the inventory"
            assertEquals(button[1] != 0 && button[1] != 4, shown(R.id.audio_menu_volume_text));
        }
    }

    @Test
    public void muteShowsInRedOrGreen() throws Exception {
        engine("AudioMenuManager.Show 1 3 95 true \"\"");
        TextView mute = game.findViewById(R.id.audio_menu_mute_text);
        assertEquals("Выкл.", mute.getText().toString());
        // A true mute state gives "Выкл." in the first colour; the false below gives "Вкл." in the
        // second.
        assertEquals(0xFFFF5252, mute.getCurrentTextColor());

        engine("AudioMenuManager.Show 1 3 95 false \"\"");
        mute = game.findViewById(R.id.audio_menu_mute_text);
        assertEquals("Вкл.", mute.getText().toString());
        assertEquals(0xFF9EFF52, mute.getCurrentTextColor());
    }

    @Test
    public void theThirdAndFourthButtonsFollowTheirTextIndexAndTheNameBoxItsName() throws Exception {
        // Text index 0 hides button 3, and an empty name hides the name box.
        engine("AudioMenuManager.Show 0 2 50 false \"\"");
        assertFalse(shown(R.id.audio_menu_button_3));
        assertEquals("Взять в руки", text(R.id.audio_menu_button_text_4));
        assertFalse(shown(R.id.audio_menu_playname_box));

        // an index past the texts leaves the button as it was
        engine("AudioMenuManager.Show 3 4 50 false \"Рок-волна\"");
        // Index 3 brings button 3 back with the text that index 3 gave button 4 in the first test.
        assertTrue(shown(R.id.audio_menu_button_3));
        assertEquals("Убрать в инвентарь", text(R.id.audio_menu_button_text_3));
        assertEquals("Взять в руки", text(R.id.audio_menu_button_text_4));
        assertTrue(shown(R.id.audio_menu_playname_box));
    }

    @Test
    public void theSearchFiltersTheShownListIgnoringCaseAndStaysForTheNextList() throws Exception {
        // List 0 is the music; rows run newest added first: ids 9, 7, then 1.
        engine("AudioSelectManager.Show 0");
        // the last of the list first
        assertEquals(Arrays.asList("Лесной РОК", "Рок-волна", "Гимн сервера"), rows());
        // The lowercase query matches "Рок-волна" and "Лесной РОК" alike.
        search("рок");
        assertEquals(Arrays.asList("Лесной РОК", "Рок-волна"), rows());
        search("джаз");
        assertEquals(Arrays.asList(), rows());
        // An empty query brings back all three rows.
        search("");
        assertEquals(3, rows().size());

        // The query is typed while music shows; the radio list opened next is filtered by it,
        // leaving only Ретро FM.
        search("ретро");
        engine("AudioSelectManager.Show 1");
        assertEquals(Arrays.asList("Ретро FM"), rows());
        // no such list: the shown one stays
        engine("AudioSelectManager.Show 2");
        assertEquals(Arrays.asList("Ретро FM"), rows());
    }

    @Test
    public void aPickIsSentOnceAndCloseSendsMinusOneForTheShownList() throws Exception {
        engine("AudioSelectManager.Show 0");
        View wave = row("Рок-волна");
        wave.performClick();
        // The second click on the same row adds no call: (0, 7) is list 0 and the track's id 7,
        // sent once.
        wave.performClick();
        assertEquals(Arrays.asList("AudioSelectManager.onSelectedItem(0, 7)"), Engine.calls);

        engine("AudioSelectManager.Show 1");
        click(R.id.audio_selector_close);
        // Close sends -1 with the list shown (1); index 1 because the earlier pick is at 0.
        assertEquals("AudioSelectManager.onSelectedItem(1, -1)", Engine.calls.get(1));
        assertNull(game.findViewById(R.id.audio_selector_recycler));
    }

    @Test
    public void theKeyboardsHeightStretchesTheListAboveItAndASmallOneRestoresIt() throws Exception {
        // Both lines go through one script run: the list opens, then the keyboard reports a height
        // of 300.
        engine("AudioSelectManager.Show 0", "AudioSelectManager.onHeightChanged 300");
        // Three steps up from the search field is the panel whose layout params follow the
        // keyboard.
        View panel = (View) game.findViewById(R.id.audio_selector_et).getParent().getParent().getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        // A height of 300 makes the panel fill its parent above a 300 px bottom margin, and the
        // search field takes focus.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(300, params.bottomMargin);
        assertTrue(game.findViewById(R.id.audio_selector_et).isFocused());

        // At 150 the panel falls back to its fixed height (_162sdp) and a _16sdp bottom margin.
        engine("AudioSelectManager.onHeightChanged 150");
        params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        assertEquals((int) game.getResources().getDimension(R.dimen._162sdp), params.height);
        assertEquals((int) game.getResources().getDimension(R.dimen._16sdp), params.bottomMargin);
    }
}
