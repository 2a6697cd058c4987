package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmemex.core.GTASA;
import com.nornerel.core.ui.hud.ChatManager;
import com.nornerel.core.ui.hud.HudManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;

import app.hud.TestDriveOverlay;
import stubs.Engine;
import stubs.GameServer;
import stubs.Script;

/**
 * The newer (C) HUD hubs of the game activity's registry: the HUD filled by client variables and its
 * buttons' RPCs, the quest (HUD kind 12), the test drive (TEST_DRIVE), the chat the engine pushes to
 * and its typed line to the engine; then the chat's modes, the call and event timers. The timers read
 * the wall clock: their classes are instrumented so that it is the looper's clock here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.hud", "app.donate", "lorvidor", "androidx.appcompat.widget.j_2"})
public class CHudTest {
    private static final String PUSH = "com.nornerel.core.ui.hud.ChatManager.PushMessage ";
    private GTASA game;

    @Before
    public void setUp() {
        Engine.reset();
        GameServer.reset();
        // the chat's mode and unsent line, and the call's start, outlive a game (static): each test starts afresh
        ChatManager.chatMode = 0;
        ChatManager.pendingText = null;
        HudManager.callStartTime = 0;
        // the frames run on the looper's clock, which the timers read
        ShadowChoreographer.setPaused(true);
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void server(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(400);
    }

    /** The test drive: a closed screen is rebuilt as a new one. */
    private TestDriveOverlay testDrive() {
        return (TestDriveOverlay) game.getInterfacesManager().findInterface(TestDriveOverlay.class);
    }

    private void click(int id) {
        game.findViewById(id).performClick();
        idleFor(400);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return game.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The chat's row showing that line. */
    private View row(String line) {
        TextView text = findText(game.getChatManager().chatList, line);
        assertNotNull(line, text);
        return (View) text.getParent().getParent();
    }

    // ---- the jobs ----

    @Test
    public void theHudShowsItsVariablesItsButtonsSendWhatTheyStandForAndTheQuestComesAndGoes() throws Exception {
        server("var int client_money 1234567", "var int client_health 80", "var int client_weapon 31", "var int client_weapon_ammo 7",
                "var int client_weapon_total_ammo 120", "var int client_buttons_all 1", "var int client_buttons_0 1", "var int client_voice 0",
                "var string hud_gift_text_1 Бонус", "var int hud_gift_clickable_1 1");
        assertEquals("1 234 567", text(R.id.hud_money));
        HudManager hud = (HudManager) game.getInterfacesManager().findInterface(HudManager.class);
        assertEquals(80, ((ProgressBar) hud.statBars[0].third).getProgress());
        assertEquals("120-07", text(R.id.hud_ammo));
        // shown though their values came while the HUD's first fade-out (of the values 0) ran
        assertTrue(shown(R.id.hud_button_0) && shown(R.id.hud_gifts) && shown(R.id.hud_voice_idle));

        click(R.id.hud_button_0);
        click(R.id.hud_shop);
        hud.giftImages[1].performClick();
        click(R.id.hud_call_accept);
        click(R.id.hud_call_decline);
        click(R.id.hud_voice);
        assertEquals(Arrays.asList("RADIAL 03", "HUD 00", "HUD 04 01 00 00 00", "HUD 06", "HUD 07", "VOICE_BUTTON"), GameServer.received);
        // the voice icon turns at once
        assertTrue(shown(R.id.hud_voice_talking) && !shown(R.id.hud_voice_idle));

        // the server's quest (HUD kind 12): its panel, its button, sub-code 1 closes it and its popup
        GameServer.reset();
        server("rpc HUD byte:0 bool:false int:1 str:\"Первые шаги\" str:\"Доберитесь до автосалона\" str:Маршрут");
        assertTrue(shown(R.id.hud_quest));
        assertEquals("Первые шаги", text(R.id.hud_quest_caption));
        assertEquals("Доберитесь до автосалона", text(R.id.hud_quest_text));
        click(R.id.hud_quest_button);
        assertEquals(Arrays.asList("HUD 01"), GameServer.received);

        server("rpc HUD byte:1");
        assertFalse(shown(R.id.hud_quest) || shown(R.id.hud_quest_open) || shown(R.id.hud_popup));
    }

    @Test
    public void theTestDriveCountsDownItsEndButtonAsksTheServerAndSubCodeOneClosesIt() throws Exception {
        server("rpc TEST_DRIVE byte:0 str:Infernus int:90");
        assertEquals("Infernus", text(R.id.name));
        assertEquals("01:29", text(R.id.timer));
        idleFor(2000);
        assertEquals("01:27", text(R.id.timer));
        click(R.id.btn_end);
        assertEquals(Arrays.asList("TEST_DRIVE"), GameServer.received);
        server("rpc TEST_DRIVE byte:1");
        assertFalse(testDrive().hasView());

        // at the end the count stops at nothing left; the server closes it
        server("rpc TEST_DRIVE byte:0 str:Sultan int:2");
        idleFor(3000);
        assertEquals("00:00", text(R.id.timer));
        assertTrue(testDrive().hasView());
    }

    @Test
    public void theEnginesChatLinesShowATapOpensTheKeyboardAndTheTypedLineGoesToTheEngine() throws Exception {
        server(PUSH + "0xFFFFFFFF A \"{4FC3F7}Сервер:{FFFFFF} добро пожаловать\"", PUSH + "0xFFFFD54F A \"Игрок: привет\"");
        row("Сервер: добро пожаловать");
        row("Игрок: привет").performClick();
        idleFor(400);
        assertTrue(shown(R.id.chat_input_panel) && game.getKeyboardManager().isActive());
        game.getKeyboardManager().inputField.setText("Всем привет");
        assertEquals("Всем привет", text(R.id.chat_input));
        game.getKeyboardManager().inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleFor(400);
        assertEquals(Arrays.asList("NvEventQueueActivity.sendChatMessage(Всем привет)"), Engine.calls);
        assertFalse(shown(R.id.chat_input_panel) || game.getKeyboardManager().isActive());
    }

    // ---- the rules ----

    @Test
    public void theChatButtonCyclesAllLinesFreshLinesAndNoneAndAnOpenInputShowsThemAll() throws Exception {
        server(PUSH + "0xFFFFFFFF A Строка");
        View line = row("Строка");
        assertEquals(1f, line.getAlpha(), 0);
        // mode 1: a line fades 15 s after it came; mode 2: none shows; then back to all
        click(R.id.hud_chat);
        idleFor(10000);
        assertEquals(1f, line.getAlpha(), 0);
        idleFor(6000);
        assertEquals(0f, line.getAlpha(), 0);
        click(R.id.hud_chat);
        assertEquals(2, ChatManager.chatMode);
        line.performClick();
        idleFor(1500);
        assertEquals(1f, line.getAlpha(), 0);
        game.getChatManager().closeInput();
        idleFor(1500);
        assertEquals(0f, line.getAlpha(), 0);
        click(R.id.hud_chat);
        idleFor(1500);
        assertEquals(0, ChatManager.chatMode);
        assertEquals(1f, line.getAlpha(), 0);
    }

    @Test
    public void aRunningCallCountsFromItsStartAndTurnsMiniAfterFiveSecondsTheEventTimerToItsDeadline() throws Exception {
        server("var int client_buttons_all 1", "var string call_name \"Иван Петров\"", "var int call_type 1");
        assertTrue(shown(R.id.hud_call_incoming));
        server("var int call_type 2");
        assertTrue(shown(R.id.hud_call_active));
        idleFor(3000);
        assertEquals("00:03", text(R.id.hud_call_timer));
        idleFor(2000);
        assertTrue(shown(R.id.hud_call_mini));
        assertEquals("00:05", text(R.id.hud_call_timer_mini));
        // the call ends: the panel goes and a new call counts from 0
        server("var int call_type 0");
        assertFalse(shown(R.id.hud_call));
        server("var int call_type 2");
        assertEquals("00:00", text(R.id.hud_call_timer));

        // the event timer counts to its deadline in minutes or hours
        // (half a second over, so that the seconds shown don't hang on when the first tick runs)
        server("var int hud_event_time 90500");
        assertTrue(shown(R.id.hud_event_timer_layout));
        assertEquals("01:30", text(R.id.hud_event_timer));
        idleFor(1000);
        assertEquals("01:29", text(R.id.hud_event_timer));
        server("var int hud_event_time 3723500");
        assertEquals("1:02:03", text(R.id.hud_event_timer));
        // 0 clears it; a deadline reached hides it
        server("var int hud_event_time 0");
        assertFalse(shown(R.id.hud_event_timer_layout));
        server("var int hud_event_time 2000");
        idleFor(2000);
        assertFalse(shown(R.id.hud_event_timer_layout));
    }
}
