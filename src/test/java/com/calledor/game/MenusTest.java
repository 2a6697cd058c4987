/*
 * Checks the engine-driven menus in a started game activity. Script lines play the engine calling
 * into the client, and Engine.calls, emptied by Engine.reset in setUp, records what the client
 * sends back. Every engine step and click is followed by 300 ms of looper time, so fragment
 * transactions and view updates land before the asserts. The user menu is read back through the
 * support fragment manager by its "#usermenu" tag; the settings dialog and the spawn menu are read
 * from switches, visibility and text colours, and their replies are compared in order.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.melmemex.core.GTASA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stubs.Engine;
import stubs.Script;

/** The engine's menus: the user menu (ui/usermenu) and its pages, the settings dialog, the spawn menu (ui/selsazo). */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /** The user menu with page %d: level 12, 350 of 1000 exp, 4500 on the shop balance, %d helpers, %d binds, the counts. */
    private static final String USER_MENU = "UserMenuManager.Show %d 12 350 1000 4500 %d %d 5 20 1 3 7 40";

    /**
     * A new activity for each test, so no menu state carries over between cases.
     */
    private GTASA game;

    @Before
    public void setUp() {
        Engine.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void engine(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(300);
    }

    private void click(int id) {
        game.findViewById(id).performClick();
        idleFor(300);
    }

    private TextView textView(int id) {
        return game.findViewById(id);
    }

    /** The user menu's pages in place (fragments tagged "#usermenu"), by class name. */
    private String pages() {
        StringBuilder pages = new StringBuilder();
        for (Fragment fragment : game.getSupportFragmentManager().getFragments()) {
            // Page names are joined by single spaces, so "" means no page is in place and two
            // names would mean a page was left over.
            if ("#usermenu".equals(fragment.getTag())) pages.append(pages.length() > 0 ? " " : "").append(fragment.getClass().getSimpleName());
        }
        return pages.toString();
    }

    @Test
    public void theUserMenuShowsTheEnginesValuesAndItsPagesAndItsButtonsGoToTheEngine() throws Exception {
        // Page 0, three helpers and two binds.
        engine(String.format(USER_MENU, 0, 3, 2));
        assertEquals("UserMenuMainFragment", pages());
        assertEquals("12", textView(R.id.um_userstats_level).getText().toString());
        // Current and maximum exp are separate views; together they must read "350/1000".
        assertEquals("350/1000", textView(R.id.um_userstats_cur_exp).getText() + "" + textView(R.id.um_userstats_max_exp).getText());
        assertEquals("Ваш баланс: 4500 руб", textView(R.id.um_shop_subtext).getText().toString());
        assertEquals("3 хелперов в сети", textView(R.id.um_help_subtext).getText().toString());
        assertEquals("Настроено: 2", textView(R.id.um_bind_subtext).getText().toString());
        // The last six numbers of the format pair up as 5/20, 1/3 and 7/40.
        assertEquals("Пройдено 5/20 Выполнено 1/3 Получено 7/40", textView(R.id.um_story_subtext).getText() + " "
                + textView(R.id.um_daily_subtext).getText() + " " + textView(R.id.um_achive_subtext).getText());

        // Eight clicks follow, but only the four responses listed at the end reach the engine, in
        // that order.
        click(R.id.um_shop);
        click(R.id.um_help);
        assertEquals("UserMenuHelpFragment", pages());
        click(R.id.um_help_report);
        click(R.id.um_exit);
        click(R.id.um_settings);
        assertEquals("UserMenuSettingsFragment", pages());
        click(R.id.um_settings_client);
        // um_exit on a subpage goes back to the main page instead of closing the menu, as the next
        // assert shows.
        click(R.id.um_exit);
        assertEquals("UserMenuMainFragment", pages());
        click(R.id.um_exit);
        assertEquals(Arrays.asList("UserMenuManager.OnResponse(0)", "UserMenuManager.OnResponse(7)",
                "UserMenuManager.OnResponse(17)", "UserMenuManager.OnResponse(-1)"), Engine.calls);
    }

    @Test
    public void noHelpersOrBindsHideTheirLines() throws Exception {
        // Zero helpers and a bind count of -1 hide both subtext lines.
        engine(String.format(USER_MENU, 0, 0, -1));
        assertEquals(View.GONE, game.findViewById(R.id.um_help_subtext).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.um_bind_subtext).getVisibility());
    }

    @Test
    public void theEngineOpensAPageByIdAndAnotherIdOrHideClosesTheMenu() throws Exception {
        engine(String.format(USER_MENU, 2, 3, 2));
        assertEquals("UserMenuSettingsFragment", pages());
        // Shown again, the pages left over go at once: one page only.
        engine(String.format(USER_MENU, 1, 3, 2));
        assertEquals("UserMenuHelpFragment", pages());

        // Id 3 opens no page here; the menu closes instead.
        engine("UserMenuManager.OpenSubFragmentById 3");
        assertFalse(game.getUserMenuManager().isShow());

        engine(String.format(USER_MENU, 0, 3, 2), "UserMenuManager.Hide");
        assertFalse(game.getUserMenuManager().isShow());
        // Hide also removes the pages, not just the shown state.
        assertEquals("", pages());
    }

    @Test
    public void theSettingsDialogShowsTheEnginesSettingsAndASwitchGoesToTheEngine() throws Exception {
        engine("SettingsDialogManager.Show true false true false true");
        boolean[] checked = new boolean[5];
        int[] ids = {R.id.dialog_settings_advanced_chat, R.id.dialog_settings_chat, R.id.dialog_settings_jbl,
                R.id.dialog_settings_graphic, R.id.dialog_settings_fps};
        // The switches are read in the same order as the five values given to Show.
        for (int i = 0; i < ids.length; i++) checked[i] = ((SwitchCompat) game.findViewById(ids[i])).isChecked();
        assertEquals("[true, false, true, false, true]", Arrays.toString(checked));
        // Loading the engine's values tells the engine nothing.
        assertEquals(Collections.emptyList(), Engine.calls);

        // A click flips the switch: chat was false and sends (1, true), fps was true and sends (4,
        // false); the first number is the switch's position among the Show values.
        click(R.id.dialog_settings_chat);
        click(R.id.dialog_settings_fps);
        assertEquals(Arrays.asList("SettingsDialogManager.onSettingChange(1, true)", "SettingsDialogManager.onSettingChange(4, false)"),
                Engine.calls);
    }

    @Test
    public void theSettingsDialogsVoiceButtonOpensTheVoiceSettingsInItsPlaceAndCloseClosesIt() throws Exception {
        engine("SettingsDialogManager.Show true true true true true");
        click(R.id.button_settings_voice);
        assertNotNull(game.getSupportFragmentManager().findFragmentByTag("voice_settings"));
        // The voice settings fragment is added under "voice_settings" and the settings dialog
        // closes.
        assertFalse(game.getSettingsDialogManager().isShow());

        engine("SettingsDialogManager.Show true true true true true");
        click(R.id.dialog_settings_button_close);
        assertFalse(game.getSettingsDialogManager().isShow());
    }

    @Test
    public void theSpawnMenuOffersThePlacesTheEngineEnablesAndAPickGoesToTheEngine() throws Exception {
        // Point and home are enabled and guest is not; the home button must be visible.
        engine("SelsaZoManager.showView", "SelsaZoManager.SetUp smPoint true", "SelsaZoManager.SetUp smHome true",
                "SelsaZoManager.SetUp smGuest false");
        assertTrue(game.findViewById(R.id.sm_home_button).isShown());
        click(R.id.sm_guest_button);
        click(R.id.sm_home_button);
        // The click on the disabled guest place sends nothing, so only the home pick, 5, reaches
        // the engine.
        assertEquals(Arrays.asList("SelsaZoManager.SendResponse(5)"), Engine.calls);
    }

    @Test
    public void aPlaceTheEngineBlocksLooksBlockedAndTakesNoPick() throws Exception {
        engine("SelsaZoManager.showView", "SelsaZoManager.SetUp smGuest true");
        assertEquals(0xFFFFFFFF, textView(R.id.sm_guest_text1).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, textView(R.id.sm_guest_text2).getCurrentTextColor());

        engine("SelsaZoManager.SetUp smGuest false");
        // Disabled, both texts keep the white but drop to alpha 0x33, and a click sends nothing.
        assertEquals(0x33FFFFFF, textView(R.id.sm_guest_text1).getCurrentTextColor());
        assertEquals(0x33FFFFFF, textView(R.id.sm_guest_text2).getCurrentTextColor());
        click(R.id.sm_guest_button);
        assertEquals(Collections.emptyList(), Engine.calls);
    }
}
